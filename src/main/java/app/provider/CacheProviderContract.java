/*
 * Holds content URIs under one provider authority and static helpers that read or write values
 * through the content resolver. Reads fall back to defaults, JALALI for the calendar and fa-IRN
 * for the locale, when the context is null, the query returns no cursor or the cursor has no row.
 * Writes serialize the value with Gson into a ContentValues entry and insert it at the matching
 * URI. A null context makes each helper return without touching the provider.
 */
package app.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.calendar.CalendarType;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.signature.model.SignatureModel;

import java.util.Locale;

import com.google.gson.Gson;

public abstract class CacheProviderContract {

    /**
     * Assigned once in the static block, all under the same authority, with CONTENT_URI as the
     * bare root ending in a slash.
     */
    public static final Uri CONTENT_URI, languageUri, ACCOUNT_URI, CONFIGURATION_URI, RESET_URI, calendarTypeUri, cacheHeadersUri, signaturesUri;

    public static CalendarType getCalendarType(final FragmentActivity activity) {

        final CalendarType defaultCalendarType = CalendarType.JALALI;

        if (activity == null) return defaultCalendarType;

        final Cursor cursor = activity.getContentResolver().query(CacheProviderContract.calendarTypeUri, null, null, null, null);

        if (cursor != null) {

            // The first column is used as an index into CalendarType.values(), so a stored 0 gives
            // the first constant and an index outside that array throws.
            final CalendarType calendarType = cursor.moveToFirst() ? CalendarType.values()[cursor.getInt(0)] : defaultCalendarType;

            cursor.close();

            return calendarType;

        } else {

            return defaultCalendarType;
        }
    }

    public static Locale getLocale(final Context context) {

        final Locale defaultLocale = new Locale("fa", "IRN");

        if (context == null) return defaultLocale;

        final Cursor cursor = context.getContentResolver().query(CacheProviderContract.languageUri, null, null, null, null);

        if (cursor != null) {

            // Only a stored value of 2 selects en-US, and any other value, or an empty cursor,
            // keeps fa-IRN.
            final Locale locale = cursor.moveToFirst() && cursor.getInt(0) == 2 ? new Locale("en", "US") : defaultLocale;

            cursor.close();

            return locale;

        } else {

            return defaultLocale;
        }
    }

    public static void saveCacheHeader(final Context context, final String methodName, final ClientCacheDataHeader clientCacheDataHeader) {
        if (context == null) return;

        final ContentValues values = new ContentValues();
        // The method name is the column key, and a null header is stored as an explicit null under
        // that key.
        values.put(methodName, clientCacheDataHeader != null ? new Gson().toJson(clientCacheDataHeader) : null);

        context.getContentResolver().insert(CacheProviderContract.cacheHeadersUri, values);
    }

    public static void saveSignatures(final Context context, final SignatureModel[] signatures) {
        if (context == null) return;

        final ContentValues values = new ContentValues();
        // A null array is stored as an explicit null under "signatures".
        values.put("signatures", signatures != null ? new Gson().toJson(signatures) : null);

        context.getContentResolver().insert(CacheProviderContract.signaturesUri, values);
    }

    public static void saveConfiguration(final Context context, final Configuration configuration) {
        if (context == null) return;

        final ContentValues values = new ContentValues();
        // With a null configuration nothing is put, and the insert still goes ahead with empty
        // values.
        if (configuration != null) values.put("configuration", new Gson().toJson(configuration));

        try {

            context.getContentResolver().insert(CacheProviderContract.CONFIGURATION_URI, values);

        } catch (Exception e) {
            // a failed insert is ignored
        }
    }

    static {
        // Every URI below shares this authority, so the path segment alone tells them apart.
        final String authority = "com.jaltetec.didgah.common.provider";
        CONTENT_URI = Uri.parse("content://" + authority + "/");
        languageUri = Uri.parse("content://" + authority + "/language");
        ACCOUNT_URI = Uri.parse("content://" + authority + "/account");
        CONFIGURATION_URI = Uri.parse("content://" + authority + "/configuration");
        RESET_URI = Uri.parse("content://" + authority + "/force_logout");
        calendarTypeUri = Uri.parse("content://" + authority + "/calendar_type");
        Uri.parse("content://" + authority + "/use_fingerprint");
        Uri.parse("content://" + authority + "/show_notification");
        cacheHeadersUri = Uri.parse("content://" + authority + "/cache_headers");
        signaturesUri = Uri.parse("content://" + authority + "/signatures");
        Uri.parse("content://" + authority + "/remove_notification");
    }
}
