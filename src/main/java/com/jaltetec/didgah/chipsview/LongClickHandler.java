package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Long click listener chosen by kind. Kind 2: the drawer header's user title, cut to two lines,
 * is shown in full.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        CharSequence text = ((TextView) view).getText();
        if (text == null || text.length() == 0) {
            return false;
        }
        Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG).show();
        return true;
    }
}
