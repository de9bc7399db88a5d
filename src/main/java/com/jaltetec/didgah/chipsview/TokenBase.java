package com.jaltetec.didgah.chipsview;

/**
 * Base of AbstractToken: an arity and a bound receiver.
 */
public abstract class TokenBase {

    public final int arity;
    public final Object receiver;

    protected TokenBase(int arity, Object receiver) {
        this.arity = arity;
        this.receiver = receiver;
    }
}
