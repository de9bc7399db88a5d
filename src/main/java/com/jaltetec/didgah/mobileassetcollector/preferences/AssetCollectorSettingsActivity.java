/*
 * Sets up the asset collector's settings screen and reacts to edits there. initPreferences runs
 * against the preference fragment: it gives three input-method dialogs their negative button text,
 * lets four barcode-check titles wrap, attaches a TrackingAdapter to the length-limit entry, and
 * enables re-config from a flag in the default shared preferences. onSharedPreferenceChanged then
 * mirrors text edits into summaries and keeps the invalid-characters and length-limit switches
 * from both being on. It reads the switch state from the "client_persist_config" preferences.
 */
package com.jaltetec.didgah.mobileassetcollector.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.jaltetec.didgah.barcodefragment.TrackingAdapter;
import com.jaltetec.didgah.common.preferences.SettingsActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

public class AssetCollectorSettingsActivity extends SettingsActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final String getSettingsName() {
        return "AssetCollector";
    }

    @Override
    public final void initPreferences(SettingsFragment preferenceFragment) {
        // set the negative button text of the input method dialogs
        DialogPreference locationInputMethod = (DialogPreference) preferenceFragment.findPreference("key_location_input_method");
        // Each lookup assumes the key exists in the preference screen; findPreference returns null
        // for an absent key, so the call here would throw.
        locationInputMethod.setNegativeButtonText(locationInputMethod.getContext().getString(R.string.preference_dialog__button_negative_title));
        DialogPreference responsibleInputMethod = (DialogPreference) preferenceFragment.findPreference("key_responsible_input_method");
        responsibleInputMethod.setNegativeButtonText(responsibleInputMethod.getContext().getString(R.string.preference_dialog__button_negative_title));
        DialogPreference assetInputMethod = (DialogPreference) preferenceFragment.findPreference("key_asset_input_method");
        assetInputMethod.setNegativeButtonText(assetInputMethod.getContext().getString(R.string.preference_dialog__button_negative_title));
        // The invalid-characters and length-limit preferences all get the same single-line setting.
        // Keep new related preferences in step with them.
        Preference invalidCharactersEnabled = preferenceFragment.findPreference("key_invalid_characters_enabled");
        invalidCharactersEnabled.setSingleLineTitle(false);
        Preference invalidCharacters = preferenceFragment.findPreference("key_invalid_characters");
        invalidCharacters.setSingleLineTitle(false);
        Preference barcodeLengthLimitEnabled = preferenceFragment.findPreference("key_barcode_length_limit_enabled");
        barcodeLengthLimitEnabled.setSingleLineTitle(false);
        Preference barcodeLengthLimit = preferenceFragment.findPreference("key_barcode_length_limit");
        barcodeLengthLimit.setSingleLineTitle(false);
        // Only the length-limit entry gets a change listener, a TrackingAdapter built from 4 and
        // this activity.
        preferenceFragment.findPreference("key_barcode_length_limit").setOnPreferenceChangeListener(new TrackingAdapter(4, this));
        // re-config is enabled only while no command has been imported
        Preference reConfig = preferenceFragment.findPreference(getString(R.string.preference__re_config_key));
        // True when "key_command_imported" is false or was never stored; once it is stored as
        // true, the re-config entry is disabled.
        final boolean condition = !PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("key_command_imported", false);
        // The state is only touched when the flag actually differs, so repeated calls leave the
        // preference alone.
        if (reConfig.isEnabled() != condition) {
            reConfig.setEnabled(condition);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any change to either text preference is shown as the preference's summary.
        if ("key_invalid_characters".equals(key) || "key_barcode_length_limit".equals(key)) {
            // The cast holds for both keys only while they are EditTextPreference entries in the
            // screen.
            EditTextPreference pref = (EditTextPreference) settingsFragment.findPreference(key);
            pref.setSummary(pref.getText());
        } else if ("key_invalid_characters_enabled".equals(key) &&
                getSharedPreferences("client_persist_config", MODE_PRIVATE)
                        .getBoolean("key_invalid_characters_enabled", false)) {
            ((SwitchPreferenceCompat) settingsFragment.findPreference("key_barcode_length_limit_enabled")).setChecked(false);
        } else if ("key_barcode_length_limit_enabled".equals(key) &&
                getSharedPreferences("client_persist_config", MODE_PRIVATE)
                        .getBoolean("key_barcode_length_limit_enabled", false)) {
            ((SwitchPreferenceCompat) settingsFragment.findPreference("key_invalid_characters_enabled")).setChecked(false);
        }
    }
}
