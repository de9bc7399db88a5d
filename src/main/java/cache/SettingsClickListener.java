/*
 * Handles taps on settings preferences, with the action chosen by the mode number given at
 * construction. Mode 0 opens the trial onboarding screen marked as coming from settings, mode 1
 * starts reconfiguration, mode 2 zips the log files into the app's external files directory, and
 * any other mode opens the privacy policy page in a viewer. Each branch does nothing when the
 * fragment is no longer attached to an activity.
 */
package cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.common.StringResources;
import app.coordinator.ListenerAdapter;
import app.logging.AppLogger;
import app.logging.MultiCallback;
import app.logging.ZipLogsTask;
import app.misc.TaggedCallback;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.preferences.ReconfigurationCallback;
import com.jaltetec.didgah.common.preferences.SettingsActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class SettingsClickListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsClickListener(SettingsActivity.SettingsFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        c(preference);
        // Returning true marks the click as handled by this listener.
        return true;
    }

    public final void c(Preference preference) {
        int i = this.mode;
        SettingsActivity.SettingsFragment fragment = this.fragment;
        switch (i) {
            case 0:
                if (fragment.getActivity() != null) {
                    // The extra lets the onboarding screen know it was opened from settings.
                    fragment.startActivity(new Intent(fragment.getActivity(), TrialOnBoardingActivity.class).putExtra("key_from_settings", true));
                    return;
                }
                return;
            case 1:
                if (fragment.getActivity() != null) {
                    Configuration.reConfiguration(0, fragment.getActivity(), new ReconfigurationCallback(fragment));
                    return;
                }
                return;
            case 2:
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.getActivity();
                    // Assumes the host activity is a SettingsActivity; any other host fails this
                    // cast.
                    String logFileTag = ((SettingsActivity) fragment.getActivity()).getLogFileTag();
                    BaseApplication application = (BaseApplication) activity.getApplication();
                    ExecutorService executorService = application.executorService;
                    Handler handler = application.mainHandler;
                    File externalFilesDir = activity.getExternalFilesDir(null);
                    TaggedCallback logFilesProvider = new TaggedCallback(1, externalFilesDir);
                    ListenerAdapter callback = new ListenerAdapter(15, activity);
                    // Without an external files directory no archive is made and the user only
                    // sees a toast.
                    if (externalFilesDir == null) {
                        Toast.makeText(activity, StringResources.activity_settings__message_no_log_file, Toast.LENGTH_LONG).show();
                    } else {
                        // Locale.US keeps the date digits in the file name ASCII whatever the
                        // device locale.
                        DateFormat format = new SimpleDateFormat("yyyyMMdd_HH:mm", Locale.US);
                        // For example tag "a" gives the path directory/Logs_a_ followed by the
                        // current time as yyyyMMdd_HH:mm and ".zip"; an empty or null tag drops
                        // both the tag and its underscore.
                        String zipPath = externalFilesDir.getPath() + "/Logs_"
                                + (TextUtils.isEmpty(logFileTag) ? "" : logFileTag.concat("_"))
                                + format.format(new Date()) + ".zip";
                        // ZipLogsTask gets the application's shared executor and main-thread
                        // handler along with the target path.
                        new ZipLogsTask(logFilesProvider, new MultiCallback(0), executorService, handler, callback, zipPath).execute();
                    }
                    return;
                }
                return;
            default:
                Context context = fragment.getActivity();
                if (context != null) {
                    try {
                        // A failure to start a viewer is logged rather than thrown out of the
                        // click handler.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.vendor-site.example/mobile-apps-privacy-policy/")));
                    } catch (Exception e) {
                        AppLogger.getInstance().logException("showPrivacyPolicy()", e);
                    }
                }
                return;
        }
    }
}
