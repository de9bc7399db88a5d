package app.text;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.chipsview.ChipItem;

/**
 * Listener of a TokenCompleteTextView: typed query, token added, token removed, and the fragment
 * that opens the token picker (null: no picker).
 */
public abstract class TextWatcherBase {

    public void onInputChanged(CharSequence charSequence) {
    }

    public void onChipSelected(ChipItem chip) {
    }

    public void clearSelection() {
    }

    public Fragment getFragment() {
        return null;
    }
}
