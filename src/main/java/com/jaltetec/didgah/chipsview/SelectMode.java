/*
 * Lists the two ways a chip can be selected, a single entry or a group, which ChipItem maps to its
 * icon and background drawables.
 */
package com.jaltetec.didgah.chipsview;

public enum SelectMode
{
    SINGLE,
    GROUP
}
