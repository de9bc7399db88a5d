package com.jaltetec.didgah.common.signature.model;

/**
 * A signature of the signed-in user, cached through the shared provider.
 */
public class SignatureModel {
    public String Guid;
    public String Title;
    public String EncID;
}
