package com.jaltetec.didgah.mobileassetcollector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jaltetec.didgah.common.version.VersionHelper;

import app.database.AppDatabase;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        server = AssetServer.start(0, dataFile());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_server_address", "http://127.0.0.1:" + server.port()).commit();
        VersionHelper.init(app);
        Robolectric.setupContentProvider(SharedProviderStandIn.class, SharedProviderStandIn.AUTHORITY);
        if (signIn()) {
            SignInStandIn.install(app, DATA);
        }
    }

    @After
    public void stopHosts() {
        server.stop();
    }

    protected boolean signIn() {
        return true;
    }

    /** The server stand-in's data; a test may hand it a changed copy. */
    protected Path dataFile() throws Exception {
        return DATA;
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
