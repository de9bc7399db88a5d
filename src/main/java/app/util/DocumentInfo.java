package app.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.d_2;

import com.google.android.gms.internal.measurement.i4_2;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Information about a document that is reached through a content URI.
 */
public final class DocumentInfo implements Serializable {
    public final String documentId;
    public final String uri;
    public boolean directory;
    public String mimeType;
    public String displayName;
    public long size;

    /**
     * directory and displayName are not set here, so they keep their defaults, false and null.
     */
    public DocumentInfo(d_2 doc) {
        final Uri uri = ((Uri) doc.q_3);
        documentId = doc.z();
        size = doc.C();
        String mimeType = i4_2.u((Context) doc.p, uri, "mime_type");
        // directories get no MIME type
        this.mimeType = "vnd.android.document/directory".equals(mimeType) ? null : mimeType;

        // The URI is kept as a string so the object stays Serializable; openInputStream parses it
        // back.
        this.uri = uri.toString();
    }

    public final InputStream openInputStream(Context context) throws FileNotFoundException {
        // A null context gives null rather than an exception; a document that cannot be opened
        // still throws FileNotFoundException.
        return context == null ?
            null :
            context.getContentResolver().openInputStream(Uri.parse(uri));
    }
}
