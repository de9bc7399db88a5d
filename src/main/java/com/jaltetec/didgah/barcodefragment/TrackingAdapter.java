/*
 * Checks a preference's new value before it is stored. Trimmed text that parses to an integer
 * above zero passes; anything else shows a long toast and returns false, so the value is not
 * saved.
 */
package com.jaltetec.didgah.barcodefragment;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;

import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * Change listener of the barcode length limit preference (kind 4): only a whole number above zero
 * is accepted.
 */
public final class TrackingAdapter implements Preference.OnPreferenceChangeListener {

    public final int kind;
    public final Context context;

    public TrackingAdapter(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            // " 12 " passes, while "0", "abc", empty text or text beyond int range fails.
            if (Integer.parseInt(String.valueOf(newValue).trim()) > 0) {
                return true;
            }
        } catch (NumberFormatException ignored) {
        }
        Toast.makeText(this.context, R.string.preference__error_barcode_length_limit, Toast.LENGTH_LONG).show();
        return false;
    }
}
