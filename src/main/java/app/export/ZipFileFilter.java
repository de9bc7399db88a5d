package app.export;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Matches any name ending in "zip" in any case, with no dot required. prepare uses it to find earlier
 * copies to delete.
 */
public final class ZipFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith("zip");
    }
}
