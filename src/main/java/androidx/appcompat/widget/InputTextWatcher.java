package androidx.appcompat.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import app.tasks.TaskRunnable;

import com.jaltetec.didgah.mobileassetcollector.tracking.AddObjectFragment;

import lanvimex.LanviMexFragment;

/**
 * Text watchers of the app. Kind 2 filters the add-object list by the typed text; kind 3 takes a
 * line typed into the barcode field (a keyboard scanner ends it with a line break), or a code set
 * whole and left unchanged for a moment, as a barcode.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 2:
                ((AddObjectFragment) target).adapter.search(s.toString());
                return;
            default: {
                String text = s.toString();
                if (text.indexOf('\n') < 0) {
                    // A code set whole (the scanner SDK's broadcast) is read once the field has kept it a moment.
                    if (!text.trim().isEmpty())
                        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(14, target, text), 300);
                    return;
                }
                String code = text.trim();
                s.clear();
                if (!code.isEmpty()) {
                    ((LanviMexFragment) target).onBarcodeRead(code);
                }
            }
        }
    }
}
