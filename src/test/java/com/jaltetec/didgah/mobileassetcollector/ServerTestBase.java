package com.jaltetec.didgah.mobileassetcollector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.jaltetec.didgah.common.version.VersionHelper;

import app.database.AppDatabase;
import app.network.ApiClient;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AssetServer;
import stubserver.SharedProviderStandIn;
import stubserver.SignInStandIn;

/** Starts the server stand-in on a free loopback port, points the app at it and signs in. */
public abstract class ServerTestBase {
    protected static final Path DATA = Path.of("stubs/server/data.json");

    protected Application app;
    protected AssetServer server;

    @Before
    public void startHosts() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The database helper is a process-wide static that Robolectric keeps between tests.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        // So is ApiClient's Application, whose AccountManager gives each request its token.
        ApiClient.application = app;
        // And FileProvider's roots, which lie in each test's own folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = AssetServer.start(0, dataFile());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_server_address", "http://127.0.0.1:" + server.port()).commit();
        VersionHelper.init(app);
        Robolectric.setupContentProvider(SharedProviderStandIn.class, SharedProviderStandIn.AUTHORITY);
        // The device has a camera; it lists none to open, so its frames come from StandInCamera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        if (signIn()) {
            SignInStandIn.install(app, DATA);
        }
        skipOnBoarding();
        skipTrialOnBoarding();
    }

    @After
    public void stopHosts() {
        server.stop();
    }

    protected boolean signIn() {
        return true;
    }

    /** Stores that the intro of the app's first start has been shown, so that a start goes to the main screen. */
    protected void skipOnBoarding() {
        app.getSharedPreferences("client_config", Context.MODE_PRIVATE).edit()
                .putBoolean("key_on_boarding_shown", true).commit();
    }

    /** Stores the trial onboarding's "do not show again", so that a start goes to the main screen. */
    protected void skipTrialOnBoarding() {
        app.getSharedPreferences("client_config", Context.MODE_PRIVATE).edit()
                .putBoolean("key_trial_on_boarding_canceled", true).commit();
    }

    /** The server stand-in's data; a test may hand it a changed copy. */
    protected Path dataFile() throws Exception {
        return DATA;
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** The dialog with a list (the department choice); the update check may show its own too. */
    protected static AlertDialog listDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null
                    && ((AlertDialog) dialog).getListView().getAdapter() != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The message of the error dialog shown, or null. */
    protected String errorMessage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.isShowing() ? dialog.findViewById(androidx.appcompat.R.id.alertTitle) : null;
            if (title != null && title.getText().toString().equals(app.getString(R.string.dialog_error__title))) {
                return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            }
        }
        return null;
    }

    /** The row count of each table, space-separated. */
    protected String counts(String tables) {
        StringBuilder counts = new StringBuilder();
        for (String table : tables.split(" ")) {
            counts.append(counts.length() > 0 ? " " : "").append(count(table));
        }
        return counts.toString();
    }

    protected int count(String from) {
        try (Cursor c = AppDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + from, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The first column of the query's first row, or null. */
    protected String query(String sql, String... args) {
        try (Cursor c = AppDatabase.getInstance(app).getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The first view of that type in the tree, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs a second of drawn frames (the drawer slides only while drawn). */
    protected static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(bitmap));
        }
    }

    /** Types a code in the screen's keyboard dialog and confirms it. */
    protected static void typeOnKeyboard(AppCompatActivity screen, String code) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.menu_fragment_asset_tracking__item_keyboard);
        // Found by its tag: another dialog, such as the update check's, may show meanwhile.
        DialogFragment[] shown = new DialogFragment[1];
        waitFor(() -> (shown[0] = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_keyboard_dialog")) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
        AlertDialog keyboard = (AlertDialog) shown[0].getDialog();
        find(keyboard.getWindow().getDecorView(), EditText.class).setText(code);
        keyboard.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds; answers arrive from
     * Volley's threads and the app posts some steps with a delay.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
