package com.jaltetec.didgah.common.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Which file types the server accepts and which it refuses (extensions).
 */
public class FileTypeValidationInfo {
    @SerializedName("ValidFileTypes")
    public List<String> validFileTypes;
    @SerializedName("InvalidFileTypes")
    public List<String> invalidFileTypes;
}
