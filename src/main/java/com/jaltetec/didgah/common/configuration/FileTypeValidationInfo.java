package com.jaltetec.didgah.common.configuration;

import java.util.List;

/**
 * Which file types the server accepts and which it refuses (extensions).
 */
public class FileTypeValidationInfo {
    public List<String> validFileTypes;
    public List<String> invalidFileTypes;
}
