package com.jaltetec.didgah.common.configuration;

import com.google.gson.annotations.SerializedName;
import com.jaltetec.didgah.common.version.VersionGroup;

/**
 * One access code of the signed-in user as the server answers it.
 */
public class AccessCode {
    @SerializedName("AccessCode")
    public int code;
    @SerializedName("HasAccess")
    public boolean hasAccess;

    /** Where to ask for the access codes of one server module. */
    public static class AccessCodeRequest {
        public final VersionGroup group;
        public final String url;

        public AccessCodeRequest(VersionGroup group, String url) {
            this.group = group;
            this.url = url;
        }
    }
}
