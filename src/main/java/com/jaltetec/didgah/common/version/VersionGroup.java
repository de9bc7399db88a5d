package com.jaltetec.didgah.common.version;

/**
 * The server modules whose versions and access codes the app asks for.
 */
public enum VersionGroup {
    COMMON,
    FIXED_ASSETS
}
