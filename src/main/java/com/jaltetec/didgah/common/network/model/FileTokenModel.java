package com.jaltetec.didgah.common.network.model;

/**
 * An upload token the server hands out for attaching files.
 */
public class FileTokenModel {
    public int Id;
    public String Title;
    public String Token;
    public int Kind;
}
