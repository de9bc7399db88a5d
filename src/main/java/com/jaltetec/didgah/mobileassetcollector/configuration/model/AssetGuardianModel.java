/*
 * Copies Guid, Code and Title of a guardian record into a new app.configuration AssetGuardian, the
 * same type AssetModel uses for its guardian stub.
 */
package com.jaltetec.didgah.mobileassetcollector.configuration.model;

import app.configuration.AssetGuardian;

import app.util.Exchanger;

public class AssetGuardianModel implements Exchanger<AssetGuardian> {
    public String Guid;
    public String Code;
    public String Title;

    @Override
    public AssetGuardian exchange(Object... args) {
        final AssetGuardian assetGuardian = new AssetGuardian();
        assetGuardian.guid = Guid;
        assetGuardian.title = Title;
        assetGuardian.code = Code;
        return assetGuardian;
    }
}
