/*
 * Maps a server record into an app.asset AssetGroup by copying Guid, Code and Title one-for-one;
 * the varargs passed to exchange are never read.
 */
package com.jaltetec.didgah.mobileassetcollector.baseinformation.model;

import app.asset.AssetGroup;

import app.util.Exchanger;

public class AssetGroupModel implements Exchanger<AssetGroup> {

    public String Guid;
    public String Code;
    public String Title;

    @Override
    public AssetGroup exchange(final Object... args) {
        final AssetGroup entry = new AssetGroup();

        entry.guid = Guid;
        entry.title = Title;
        entry.code = Code;

        return entry;
    }
}
