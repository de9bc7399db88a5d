package app.logging;

import android.annotation.SuppressLint;
import android.content.ClipDescription;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Merged class; the constructor picks the role.
 * <ul>
 * <li>The application logger ({@link #getInstance()}): each entry is formatted by
 * {@link LogFormatter} and appended to a daily file in the app's external files directory, the
 * directory that log sharing zips. {@link #initialize(Context)} gives it that directory; before
 * that, entries only go to logcat.</li>
 * <li>Kind 11: the tracking screen's cached lists (items: the chosen responsible's assets, locations,
 * responsible: the command's responsibles).</li>
 * <li>Kind 26: content info before API 25 (first content URI, second description, third link
 * URI).</li>
 * <li>Kind 27: the trial slogan row's views (first root, second icon, third slogan).</li>
 * <li>(Context, View): a popup menu anchored to the view: menu, popupHelper and the
 * menuItemClickListener that receives the picked item.</li>
 * </ul>
 */
public final class AppLogger {

    private static final String TAG = "AssetCollector";
    private static AppLogger instance;

    public final int kind;

    // application logger
    public String androidId = "";
    public String appVersion = "";
    private File logDirectory;

    // kind 11
    public Object items;
    public Object locations;
    public Object responsible;

    // kinds 26 and 27
    public Object first;
    public Object second;
    public Object third;

    // popup menu
    public Object menu;
    public Object popupHelper;
    public PopupMenu.OnMenuItemClickListener menuItemClickListener;

    private AppLogger() {
        this.kind = 0;
    }

    public AppLogger(int kind, char unused) {
        this.kind = kind;
    }

    public AppLogger(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.kind = kind;
        this.first = contentUri;
        this.second = description;
        this.third = linkUri;
    }

    public AppLogger(ConstraintLayout root, ImageView icon, TextView slogan, int kind) {
        this.kind = kind;
        this.first = root;
        this.second = icon;
        this.third = slogan;
    }

    @SuppressLint("RestrictedApi")
    public AppLogger(Context context, View anchor) {
        this.kind = 1;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
                return menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder builder) {
            }
        });
        MenuPopupHelper helper = new MenuPopupHelper(context, menuBuilder, anchor, false,
                androidx.appcompat.R.attr.popupMenuStyle, 0);
        helper.setGravity(Gravity.NO_GRAVITY);
        this.menu = menuBuilder;
        this.popupHelper = helper;
    }

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    /** Points the application logger at the app's log directory and device details. */
    @SuppressLint("HardwareIds")
    public static synchronized void initialize(Context context) {
        AppLogger logger = getInstance();
        Context app = context.getApplicationContext();
        logger.logDirectory = app.getExternalFilesDir(null);
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        logger.androidId = id != null ? id : "";
        try {
            logger.appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public void log(String tag, Object message) {
        write(Level.INFO, tag, message);
    }

    public void logMessage(String tag, String message) {
        write(Level.FINE, tag, message);
    }

    public void logWarning(String tag, String message) {
        write(Level.WARNING, tag, message);
    }

    public void logError(String tag, Object error) {
        write(Level.SEVERE, tag, error);
    }

    public void logException(String tag, Throwable throwable) {
        write(Level.SEVERE, tag, throwable);
    }

    private synchronized void write(Level level, String tag, Object message) {
        String text = tag + ": " + (message instanceof Throwable
                ? Log.getStackTraceString((Throwable) message) : String.valueOf(message));
        Log.println(level == Level.SEVERE ? Log.ERROR : level == Level.WARNING ? Log.WARN
                : level == Level.INFO ? Log.INFO : Log.DEBUG, TAG, text);

        File directory = logDirectory;
        if (directory == null || (!directory.isDirectory() && !directory.mkdirs())) {
            return;
        }
        Date now = new Date();
        String line = new LogFormatter(this, now).format(new LogRecord(level, text));
        File file = new File(directory, "AppLog_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write the log file", e);
        }
    }
}
