/*
 * Turns an AppUpdateModel into serializable update details: a title and description picked by
 * locale, a forced-update flag, release and download lists, and whether a newer version exists
 * relative to a base version code. checkForUpdate throttles checks through shared preferences and
 * starts a ConfigurationLoadTask, passing it the listener. UpdateDialogFragment reads an instance
 * from its arguments under "key_app_update".
 */
package app.update;

import app.configuration.ConfigurationLoadTask;
import app.util.TextUtilsExt;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.update.model.AppUpdateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public final class AppUpdateInfo implements Serializable {

    public final boolean forceUpdate;
    public final boolean hasNewVersion;
    public final ArrayList releases;
    public final ArrayList downloads;
    public final String title;
    public final String description;

    /**
     * Persian texts are used only when the default locale equals fa/IR exactly; every other
     * locale gets the English texts.
     */
    public AppUpdateInfo(AppUpdateModel model, int baseVersionCode) {

        if (Locale.getDefault().equals(new Locale("fa", "IR"))) {
            this.title = model.TitleFA;
            this.description = model.DescriptionFA;
        } else {
            this.title = model.TitleEN;
            this.description = model.DescriptionEN;
        }

        // The comparison is strict: a base of 10200 with a minimum of 10200 is not forced.
        this.forceUpdate = baseVersionCode < model.MinForceUpdateVersion;
        this.releases = TextUtilsExt.toReleases(model.Releases, baseVersionCode);
        // Only the first release is compared. A base of 10200 with a first versionCode of 10301
        // gives true, and a null or empty list gives false.
        this.hasNewVersion = !TextUtilsExt.isNullOrEmpty(this.releases) && ((AppRelease) this.releases.get(0)).versionCode > baseVersionCode;
        this.downloads = TextUtilsExt.toDownloads(model.Downloads);

    }

    /**
     * Returns true when no check is started (missing application type or a recent check) and false
     * once a load task has been launched.
     */
    public static boolean checkForUpdate(Application application, UpdateCheckListener listener, int baseVersionCode, boolean force) {

        AppType appType = ((BaseApplication) application).getAppType();

        if (application != null && appType != null) {

            // Unless forced, skip the check when the last one was less than eight hours ago
            if (!force) {
                // TextUtils.isEmpty on this non-empty literal is false, so the "client_config"
                // preferences file is always used, in private mode 0.
                SharedPreferences preferences = TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(application) : application.getSharedPreferences("client_config", 0);
                // A missing timestamp reads as 0, which makes delta the full current time, so a
                // first check always proceeds.
                long lastCheckDateTime = preferences.getLong("last_check_update", 0L);
                long delta = System.currentTimeMillis() - lastCheckDateTime;
                if (delta < 28800000L) { return true; }
            }

            new ConfigurationLoadTask(application, application, listener, baseVersionCode, appType).execute();

            return false;
        }

        return true;
    }

}
