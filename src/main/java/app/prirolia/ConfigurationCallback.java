/*
 * Acts on configuration results for the host given in target. On a fetched configuration, kind 0
 * stores it and then either starts a ResponseHandler or binds views. Kind 1 derives editable from
 * an access check and starts a ListLoader. Every other kind first looks for settings JSON in the
 * default shared preferences and hands them to the activity's inspectionAction, requesting them
 * only when none can be read. Failures go to each host's own error path. onDataLoaded acts only
 * for kind 2.
 */
package app.prirolia;

import app.configuration.AppConfiguration;
import app.configuration.NoOpConfigurationCallback;
import app.configuration.ResponseHandler;
import app.configuration.SettingsHolder;

import app.asset.ListLoader;
import app.assets.FixedAssetsV2023Controller;
import app.compat.CompatWrapper;
import app.logging.AppLogger;
import app.network2.OperationException;
import app.permission.DismissListener;
import app.permission.ErrorDialogFragment;
import app.settings.SettingsHelper;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import lanvimex.ImportFragment;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.VersionGroup;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * One callback for three hosts: kind 0 casts target to PriroLiaFragment, 1 to
 * AssetResultFragment, any other kind to MainActivity. A kind that does not match the type of
 * target throws ClassCastException.
 */
public final class ConfigurationCallback extends NoOpConfigurationCallback {

    /**
     * Fixed at construction, kind alone picks the branch in each callback, so it must match the
     * runtime type of target.
     */
    public final int kind;
    public final Object target;

    public ConfigurationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConfigurationFetched(int requestId, Configuration configuration) {

        switch (kind) {
            case 0:
                PriroLiaFragment assetFragment = (PriroLiaFragment) target;
                // A fragment with no activity drops the result, since every later step here needs
                // that activity.
                if (assetFragment.getActivity() != null) {
                    // A null configuration leaves the previously stored operationCenterDialog in
                    // place.
                    if (configuration != null) assetFragment.operationCenterDialog = (AppConfiguration) configuration;
                    // With a FixedAssetsV2023Controller view model, a ResponseHandler in mode 2
                    // reports to confirmCallback, and views are not bound here.
                    if (assetFragment.viewModel instanceof FixedAssetsV2023Controller) {
                        new ResponseHandler(assetFragment.getActivity(), assetFragment.getActivity(), assetFragment.confirmCallback, 2).execute();
                    } else assetFragment.bindViews();
                }
                break;
            case 1:
                AssetResultFragment assetResultFragment = (AssetResultFragment) target;
                // editable is set even when the fragment is detached, and it is true only for a
                // non-null configuration that grants access 173 in FIXED_ASSETS.
                assetResultFragment.editable = configuration != null && ((AppConfiguration) configuration).hasAccess(VersionGroup.FIXED_ASSETS, 173);
                if (assetResultFragment.getActivity() != null) {
                    // The application is cast to BaseApplication for ListLoader, which throws
                    // ClassCastException for any other Application type.
                    final Application application = assetResultFragment.getActivity().getApplication();
                    new ListLoader((BaseApplication) application, assetResultFragment.saveCallback, application, assetResultFragment.saveCallback, 1).execute();
                }
                break;
            default:
                MainActivity mainActivity = (MainActivity) target;
                // Stored or fetched settings go to the activity's inspectionAction, not to this
                // callback.
                final ConfigurationCallback callback = mainActivity.inspectionAction;
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
                final String settingsJson = preferences.getString("key_software_settings", null);
                SettingsHolder settings = null;
                if (settingsJson != null) {
                    try {
                        // A JsonSyntaxException leaves settings null, so unreadable JSON takes the
                        // same path as a missing key.
                        settings = new Gson().fromJson(settingsJson, SettingsHolder.class);
                    } catch (JsonSyntaxException e) {
                        // unreadable stored settings are requested again below
                    }
                }
                if (settings != null) {
                    callback.onDataLoaded(settings);
                    return;
                }
                // Mode 1 is used only when no stored settings could be read.
                new ResponseHandler(mainActivity, mainActivity, callback, 1).execute();
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int requestId, OperationException exception) {

        switch (kind) {
            case 0:
                PriroLiaFragment assetFragment = (PriroLiaFragment) target;
                // There is no activity check here, unlike the success path, so getActivity() is
                // passed as it is.
                assetFragment.dataHolder.handleException(assetFragment.getActivity(), exception, "AssetResultFragment.getConfiguration()");
                break;
            case 1:
                AssetResultFragment assetResultFragment = (AssetResultFragment) target;
                assetResultFragment.formState.handleException(assetResultFragment.getActivity(), exception, "AssetResultFragment.getConfiguration()");
                break;
            default:
                // The failure is logged first, whichever fragment the activity is showing.
                AppLogger.getInstance().log("MainActivity.getConfiguration()", exception);
                MainActivity mainActivity = (MainActivity) target;
                // An ImportFragment gets an error dialog, and any other fragment is refreshed
                // instead.
                if (mainActivity.lanviMexFragment instanceof ImportFragment) {
                    // The tag lookup keeps a second error dialog from opening while one is already
                    // showing.
                    if ((ErrorDialogFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") == null) {
                        ErrorDialogFragment dialog = mainActivity.serverErrorDisplay.createErrorDialog(mainActivity, exception);
                        // createErrorDialog may return null, and then nothing is shown.
                        if (dialog != null) {
                            dialog.dismissListener = new DismissListener(6, this);
                            dialog.show(mainActivity.getSupportFragmentManager(), "server_error_handler_tag_error_dialog");
                        }
                    }
                } else {
                    // Outside ImportFragment the current fragment is cast to CommandFragment, so
                    // any other type throws ClassCastException.
                    MainActivity.updateMenuVisibility(mainActivity);
                    ((CommandFragment) mainActivity.lanviMexFragment).reload();
                }
                break;
        }
    }

    @Override
    public void onDataLoaded(SettingsHolder settings) {
        // Only kind 2 uses loaded settings, and every other kind ignores them.
        switch (kind) {
            case 2:
                MainActivity mainActivity = (MainActivity) target;
                // Settings are stored before the cache check, so both branches below see them.
                mainActivity.inspectionStatus = settings;
                // With nothing cached, a ResponseHandler in mode 0 is started through a
                // CompatWrapper around the activity; otherwise the menu and the current fragment
                // are refreshed now.
                if (SettingsHelper.getCached(mainActivity) == null) {
                    Application application = mainActivity.getApplication();
                    new ResponseHandler(application, new CompatWrapper(19, mainActivity), application, 0).execute();
                } else {
                    MainActivity.updateMenuVisibility(mainActivity);
                    mainActivity.refreshCurrentFragment();
                }
                break;
            default:
                break;
        }
    }
}
