package com.jaltetec.didgah.common.preferences;

import java.util.HashMap;

/**
 * What identifies one cached data set: its key and the version the server gave it.
 */
public class ClientCacheDataHeader {
    public String key;
    public String version;

    public ClientCacheDataHeader(String key, String version) {
        this.key = key;
        this.version = version;
    }

    /** The form the server validates: {"Key": key, "Version": version}. */
    public HashMap<String, String> getModel() {
        HashMap<String, String> model = new HashMap<>();
        model.put("Key", key);
        model.put("Version", version);
        return model;
    }
}
