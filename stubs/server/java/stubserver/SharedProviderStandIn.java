/*
 * Stand-in for the content provider that the sign-in app shares with its companion apps
 * (content://com.jaltetec.didgah.common.provider/). It keeps what is inserted under each path in
 * memory and answers a query with one row of those values (only the asked columns when a
 * projection is given). Runs and tests install it with
 * Robolectric.setupContentProvider(SharedProviderStandIn.class, SharedProviderStandIn.AUTHORITY).
 */
package stubserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SharedProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.jaltetec.didgah.common.provider";

    private final Map<String, Map<String, Object>> values = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String, Object> row = values.get(uri.getPath());
        if (projection != null && row != null) {
            // Like a real provider, the asked columns in the asked order (null where none is kept).
            Object[] asked = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                asked[i] = row.get(projection[i]);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(asked);
            return cursor;
        }
        if (row == null || row.isEmpty()) {
            return new MatrixCursor(new String[]{"value"});
        }
        MatrixCursor cursor = new MatrixCursor(row.keySet().toArray(new String[0]));
        cursor.addRow(row.values().toArray());
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues contentValues) {
        Map<String, Object> row = values.computeIfAbsent(uri.getPath(), path -> new LinkedHashMap<>());
        if (contentValues != null) {
            for (String key : contentValues.keySet()) {
                row.put(key, contentValues.get(key));
            }
        }
        return uri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        insert(uri, contentValues);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return values.remove(uri.getPath()) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
