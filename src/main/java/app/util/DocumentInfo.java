/*
 * Copies a DocumentFile's name, size, MIME type and URI into serializable fields, so the document
 * can be passed around and opened again later through the content resolver.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import androidx.documentfile.provider.DocumentFile;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Information about a document that is reached through a content URI.
 */
public final class DocumentInfo implements Serializable {
    public final String fileName;
    public final String uri;
    public boolean directory;
    public String mimeType;
    public String displayName;
    public long size;

    public DocumentInfo(DocumentFile doc) {
        final Uri uri = doc.getUri();
        fileName = doc.getName();
        size = doc.length();
        String mimeType = doc.getType();
        // directories get no MIME type
        this.mimeType = "vnd.android.document/directory".equals(mimeType) ? null : mimeType;

        // Kept as a string because Uri is not Serializable; openInputStream parses it back.
        this.uri = uri.toString();
    }

    /**
     * Returns null for a null context; otherwise opens the stored URI, and a FileNotFoundException
     * from the resolver passes to the caller.
     */
    public final InputStream openInputStream(Context context) throws FileNotFoundException {
        return context == null ?
            null :
            context.getContentResolver().openInputStream(Uri.parse(uri));
    }
}
