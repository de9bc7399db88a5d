package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.configuration.BarcodeSettings;
import app.configuration.DepartmentItem;

/**
 * Reads what the app keeps in the default shared preferences: the department picked at sign-in
 * (key_selected_department, written by ConfigurationLoadTask), the server's barcode settings
 * (key_barcode_settings, written by BarcodeSettingsLoader) and the guid of the command to count
 * (key_command_guid). Values that are missing or unreadable read as null.
 */
public final class SettingsHelper {

    public final String departmentGuid;
    public final String commandGuid;

    private SettingsHelper(String departmentGuid, String commandGuid) {
        this.departmentGuid = departmentGuid;
        this.commandGuid = commandGuid;
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        if (context == null) return null;
        String json = preferences(context).getString(key, null);
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The current department's guid (its code) and the command guid, read now. */
    public static SettingsHelper getInstance(Context context) {
        DepartmentItem department = getDepartment(context);
        return new SettingsHelper(department != null ? department.code : null,
                context != null ? preferences(context).getString("key_command_guid", null) : null);
    }

    public static SettingsHelper get(Context context) {
        return getInstance(context);
    }

    public static DepartmentItem getDepartment(Context context) {
        return read(context, "key_selected_department", DepartmentItem.class);
    }

    public static DepartmentItem getStoredItem(Context context) {
        return getDepartment(context);
    }

    public static DepartmentItem getCached(Context context) {
        return getDepartment(context);
    }

    public static DepartmentItem getAccount(Context context) {
        return getDepartment(context);
    }

    public static BarcodeSettings getBarcodeSettings(Context context) {
        return read(context, "key_barcode_settings", BarcodeSettings.class);
    }

    public static BarcodeSettings getSavedSettings(Context context) {
        return getBarcodeSettings(context);
    }
}
