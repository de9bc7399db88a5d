/*
 * Declares no methods, so implementing it only adds this type to a class.
 */
package com.jaltetec.didgah.chipsview;

public interface ChipMarker
{
}
