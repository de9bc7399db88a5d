/*
 * Reacts to font-loading results for two kinds of target. Kind 0 targets a Chip: once a typeface
 * loads, the chip re-applies its text and requests layout and a redraw, and a failure is ignored.
 * Any other kind targets a d0_2 helper. Either a failure or a non-fallback load sets its e field,
 * and calls onTextSizeChange if its f reference still yields a TextDrawableDelegate.
 */
package app.chips.support;

import android.graphics.Typeface;

import app.chips.internal.Chip;
import com.google.android.material.internal.TextDrawableDelegate;
import com.google.android.material.internal.d0_2;

import fonts.TextWatcherBase;

public final class FontLoadCallback extends TextWatcherBase {
    // Selects which behaviour this instance provides.
    public final int kind;
    public final Object target;

    public FontLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void skipReason(int reason) {}

    @Override // fonts.TextWatcherBase
    public final void onLoadFailed(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default:
                d0_2 helper = (d0_2) this.target;
                helper.e = true;
                // get() may yield null, in which case only e is set.
                TextDrawableDelegate delegate = (TextDrawableDelegate) helper.f.get();
                if (delegate != null) {
                    delegate.onTextSizeChange();
                }
                break;
        }
    }

    @Override // fonts.TextWatcherBase
    public final void onLoaded(Typeface typeface, boolean isFallbackTypeface) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipContentDrawable drawable = chip.chipDrawable;
                // Uses the drawable's text when the drawable draws text itself, otherwise
                // re-applies the chip's current text.
                chip.setText(drawable.shouldDrawText ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // A fallback typeface leaves the helper untouched, whereas a failure still marks
                // it.
                if (isFallbackTypeface) {
                    return;
                }
                d0_2 helper = (d0_2) this.target;
                helper.e = true;
                TextDrawableDelegate delegate = (TextDrawableDelegate) helper.f.get();
                if (delegate != null) {
                    delegate.onTextSizeChange();
                }
                break;
        }
    }
}
