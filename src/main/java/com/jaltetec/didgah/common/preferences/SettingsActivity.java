/*
 * Base of the settings screen. SettingsFragment binds the XML preferences to the
 * "client_persist_config" file and gives click handlers to four keys. Only then does the
 * subclass's initPreferences adjust the rest. The activity listens to that same file only between
 * onResume and onPause. The command GUID preference is the exception: its own data store routes it
 * to the default shared preferences.
 */
package com.jaltetec.didgah.common.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jaltetec.didgah.common.ui.UpNavigationActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDataStore;
import androidx.preference.PreferenceFragmentCompat;

import cache.SettingsClickListener;

import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * The settings screen. Preferences live in "client_persist_config"; the app's subclass names the
 * settings, adjusts the preferences and reacts to their changes.
 */
public abstract class SettingsActivity extends UpNavigationActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SettingsFragment settingsFragment;

    public abstract String getSettingsName();

    public abstract void initPreferences(SettingsFragment preferenceFragment);

    /** Tag of the zipped log file's name. */
    public String getLogFileTag() {
        return getSettingsName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setUpToolbar(R.id.activity_settings__toolbar, R.string.activity_settings__title);
        // Reuses the fragment restored after recreation instead of adding a duplicate.
        settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.activity_settings__container);
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_settings__container, settingsFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name must match the one the fragment sets; otherwise edits on this screen would
        // never reach onSharedPreferenceChanged. Registration is undone in onPause, so a paused
        // screen gets no callbacks.
        getSharedPreferences("client_persist_config", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSharedPreferences("client_persist_config", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Must come before setPreferencesFromResource so the loaded preferences read and write
            // this file rather than the default one.
            getPreferenceManager().setSharedPreferencesName("client_persist_config");
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // The command to count is read (SettingsHelper) from the default preferences. The
            // preference read its text when loaded, before it had this store, so it is read again.
            EditTextPreference commandGuid = findPreference("key_command_guid");
            if (commandGuid != null) commandGuid.setPreferenceDataStore(new PreferenceDataStore() {
                @Override
                public void putString(String key, String value) {
                    // commit writes synchronously, so a read of the default preferences right
                    // after sees the new value.
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putString(key, value).commit();
                }

                @Override
                public String getString(String key, String defValue) {
                    return PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(key, defValue);
                }
            });
            if (commandGuid != null) commandGuid.setText(commandGuid.getPreferenceDataStore().getString("key_command_guid", null));
            // The mode number picks the SettingsClickListener action for each key; a key absent
            // from the XML is skipped by onClick. The reconfiguration key comes from a string
            // resource, unlike the others.
            onClick("key_trial_on_boarding", 0);
            onClick(getString(R.string.preference__re_config_key), 1);
            onClick("key_share_log", 2);
            onClick("key_privacy_policy", 3);
            ((SettingsActivity) requireActivity()).initPreferences(this);
        }

        private void onClick(String key, int mode) {
            Preference preference = findPreference(key);
            if (preference != null) preference.setOnPreferenceClickListener(new SettingsClickListener(this, mode));
        }
    }
}
