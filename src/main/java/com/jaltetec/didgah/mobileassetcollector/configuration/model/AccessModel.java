/*
 * Pairs an integer access code with a flag saying whether that access is granted.
 */
package com.jaltetec.didgah.mobileassetcollector.configuration.model;

public class AccessModel {
    public int AccessCode;
    public boolean HasAccess;
}
