package com.jaltetec.didgah.common.version;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * The server's addresses, all read from the "key_server_address" setting, and the app's version.
 */
public class VersionHelper {
    public static final String DEFAULT_SERVER_ADDRESS = "http://127.0.0.1:8085";

    public static VersionHelper instance;
    public static String cachedVersion;
    public static String currentVersion;

    public static String serverAddress = DEFAULT_SERVER_ADDRESS;
    public static String baseUrl = DEFAULT_SERVER_ADDRESS;
    public static String baseWebUrl = DEFAULT_SERVER_ADDRESS;
    public static String appBaseUrl = DEFAULT_SERVER_ADDRESS;
    public static String serverUrl = DEFAULT_SERVER_ADDRESS;
    public static String commonBaseUrl = DEFAULT_SERVER_ADDRESS;
    public static String backendApiBase = DEFAULT_SERVER_ADDRESS;
    public static String serverPathBase = DEFAULT_SERVER_ADDRESS;

    /** Reads the server address setting and the installed version. */
    public static synchronized void init(Application application) {
        String address = readServerAddress(application);
        serverAddress = baseUrl = baseWebUrl = appBaseUrl = serverUrl = commonBaseUrl = backendApiBase = serverPathBase = address;
        try {
            currentVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            currentVersion = null;
        }
        cachedVersion = currentVersion != null ? currentVersion : "";
        instance = new VersionHelper();
    }

    public static void initialize(Application application) {
        init(application);
    }

    /** Reads the addresses again, e.g. after a sign-in, since the setting may have changed. */
    public static void check(Application application) {
        init(application);
    }

    /** The setting's value without trailing slashes, or the default address. */
    public static String readServerAddress(Context context) {
        String address = context == null ? null
                : PreferenceManager.getDefaultSharedPreferences(context).getString("key_server_address", null);
        if (address == null || address.trim().isEmpty()) {
            return DEFAULT_SERVER_ADDRESS;
        }
        address = address.trim();
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return address;
    }

    /** Where the server serves the file with this encrypted id. */
    public static String getDownloadUrl(String fileId) {
        return serverAddress + "/File/File/Download?encFileID=" + android.net.Uri.encode(fileId);
    }
}
