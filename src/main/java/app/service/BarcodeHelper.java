package app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltetec.didgah.common.version.VersionGroup;

import app.database.AppDatabase;

/**
 * Brings scanned barcodes and stored codes to one form so that they can be compared.
 */
public final class BarcodeHelper {

    private BarcodeHelper() {
    }

    /**
     * Trims the code and drops the prefix (a location or responsible barcode starts with its
     * prefix; case is ignored). Without considerZeros, leading zeros are not significant and are
     * dropped. For an asset plaque read with a context, the user's barcode settings
     * (client_persist_config) also apply: listed invalid characters are removed, or the code is cut
     * to the length limit.
     */
    public static String normalizeCode(Context context, String code, String prefix, boolean considerZeros, boolean isAsset) {
        if (code == null) return null;
        code = code.trim();
        if (!TextUtils.isEmpty(prefix) && code.regionMatches(true, 0, prefix, 0, prefix.length())) {
            code = code.substring(prefix.length());
        }
        if (isAsset && context != null) {
            SharedPreferences preferences = context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
            if (preferences.getBoolean("key_invalid_characters_enabled", false)) {
                String invalid = preferences.getString("key_invalid_characters", "");
                StringBuilder sb = new StringBuilder();
                for (char c : code.toCharArray()) {
                    if (invalid.indexOf(c) < 0) sb.append(c);
                }
                code = sb.toString();
            } else if (preferences.getBoolean("key_barcode_length_limit_enabled", false)) {
                int limit;
                try {
                    limit = Integer.parseInt(preferences.getString("key_barcode_length_limit", "").trim());
                } catch (NumberFormatException e) {
                    limit = 0;
                }
                if (limit > 0 && code.length() > limit) code = code.substring(0, limit);
            }
        }
        if (!considerZeros) {
            int start = 0;
            while (start < code.length() - 1 && code.charAt(start) == '0') start++;
            code = code.substring(start);
        }
        return code;
    }

    public static String normalizeBarcode(Context context, String code, String prefix, boolean considerZeros, boolean isAsset) {
        return normalizeCode(context, code, prefix, considerZeros, isAsset);
    }

    public static String resolveBarcode(Context context, String code, String prefix, boolean considerZeros, boolean isAsset) {
        return normalizeCode(context, code, prefix, considerZeros, isAsset);
    }

    public static String formatCode(Context context, String code, String prefix, boolean considerZeros, boolean isAsset) {
        return normalizeCode(context, code, prefix, considerZeros, isAsset);
    }

    /**
     * The server's version of the module group, as stored when the configuration was read
     * (key_server_version_&lt;group&gt;); empty when unknown.
     */
    public static String getVersion(Context context, VersionGroup group) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("key_server_version_" + group.name(), "");
    }

    /** Titles of the location, responsible, asset group and cost center rows; null where missing. */
    public static String[] getTitles(Context context, long locationId, long responsibleId, long assetGroupId, long costCenterId) {
        SQLiteDatabase db = AppDatabase.getInstance(context).getReadableDatabase();
        String[] tables = {"locations", "responsibles", "asset_groups", "cost_centers"};
        long[] ids = {locationId, responsibleId, assetGroupId, costCenterId};
        String[] titles = new String[4];
        for (int i = 0; i < 4; i++) {
            Cursor cursor = db.query(tables[i], new String[]{"title"}, "_id = ?", new String[]{Long.toString(ids[i])}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) titles[i] = cursor.getString(0);
                cursor.close();
            }
        }
        return titles;
    }
}
