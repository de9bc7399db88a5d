package com.jaltetec.didgah.mobileassetcollector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;

/**
 * The documents provider a test answers the document picker from: it tells a document's display
 * name (the last part of its path); the test hands the resolver the document's stream.
 */
public final class PickedDocuments extends ContentProvider {
    private static final String AUTHORITY = "test.documents";

    /** Installs the provider and returns the content Uri of the document at path. */
    public static Uri uri(String path) {
        Robolectric.setupContentProvider(PickedDocuments.class, AUTHORITY);
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(path).build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        cursor.addRow(new Object[]{uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
