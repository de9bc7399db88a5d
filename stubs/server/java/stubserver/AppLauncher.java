/*
 * The host's part of starting the app, with Robolectric as Android: the server stand-in on
 * loopback, the sign-in stand-in's account, the shared provider and a camera, then the manifest's
 * application and launcher activity. It prints what the screen shows and saves a PNG of it
 * (target/screen.png; Robolectric's native graphics mode fails to load its fonts here, so the
 * picture is drawn in legacy mode). Run it with the README's start command; it is not one of the tests.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private static final Path DATA = Path.of("stubs/server/data.json");

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssetServer server = AssetServer.start(0, DATA);
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("key_server_address", "http://127.0.0.1:" + server.port()).commit();
            Robolectric.setupContentProvider(SharedProviderStandIn.class, SharedProviderStandIn.AUTHORITY);
            // The device has a camera; it lists none to open, so its frames come from StandInCamera.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
            SignInStandIn.install(app, DATA);
            Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // A launcher that hands on at once (to the intro or the trial onboarding) is followed to that screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing() && next != null) {
                activity = start(next);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
            print(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
                if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
                    ListView list = ((AlertDialog) dialog).getListView();
                    for (int i = 0; i < list.getAdapter().getCount(); i++) {
                        System.out.println("  item: " + list.getAdapter().getItem(i));
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // An activity that finishes in onCreate goes no further, as on Android.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        Activity activity = controller.get();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void print(View view) {
        if (view instanceof NavigationView) {
            Menu menu = ((NavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    System.out.println("  drawer item: " + menu.getItem(i).getTitle());
                }
            }
            print(((NavigationView) view).getHeaderView(0));
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
