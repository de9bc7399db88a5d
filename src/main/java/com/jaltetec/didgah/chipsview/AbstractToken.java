/*
 * Gives subclasses a TokenBase built with the arguments 0 and null, so subclasses need no
 * constructor arguments of their own.
 */
package com.jaltetec.didgah.chipsview;

public abstract class AbstractToken extends TokenBase
{
    protected AbstractToken()
    {
        super(0, null);
    }
}
