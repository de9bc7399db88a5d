package com.jaltetec.didgah.common.version;

/**
 * The server module versions the app supports.
 */
public class Versions {
    public String[] fixedAssetsVersions;
}
