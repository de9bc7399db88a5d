package com.jaltetec.didgah.common.configuration;

import java.util.List;

/**
 * Which file types the server accepts and the largest size it takes.
 */
public class FileTypeValidationInfo {
    public List<String> AllowedExtensions;
    public long MaxFileSize;
}
