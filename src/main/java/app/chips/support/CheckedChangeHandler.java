/*
 * Relays a compound button's checked-state change to one of two owners, chosen by kind. With kind
 * 0 the owner is a Chip. The change is first offered to the chip group behind the chip's internal
 * state listener, then passed to the chip's own internal checked-change listener. Any other kind
 * treats the owner as a CKEditorFragment: it toggles the web view's action-mode menu and the same
 * flag on the current HTML request, if there is one.
 */
package app.chips.support;

import android.widget.CompoundButton;

import androidx.lifecycle.LiveDataState;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import app.chips.internal.Chip;

import app.misc.TaggedCallback;
import smarthtml.SmartHtmlRequest;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    // Selects which behaviour this instance provides.
    public final int kind;
    /**
     * onCheckedChanged casts this to Chip for kind 0 and to CKEditorFragment for any other kind,
     * so it must match the kind given with it.
     */
    public final Object owner;

    public CheckedChangeHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.owner;
                com.google.android.material.internal.i_2 internalListener = chip.onCheckedStateChangeListener;
                if (internalListener != null) {
                    com.google.android.material.internal.ChipCheckableGroup group = (com.google.android.material.internal.ChipCheckableGroup) ((TaggedCallback) internalListener).target;
                    // A checked chip goes to group.a and an unchecked one to group.e with group.b.
                    // group.d runs only when the chosen call returns true, and all of this happens
                    // before the chip's own listener is called.
                    if (isChecked ? group.a(chip) : group.e(chip, group.b)) {
                        group.d();
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.onCheckedChangeListenerInternal;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
                return;
            default:
                CKEditorFragment fragment = (CKEditorFragment) this.owner;
                ((CKEditorWebView) fragment.mBinding.webView).setShowActionModeMenu(isChecked);
                Object current = fragment.viewModel.htmlRequest.getValue();
                // LiveDataState.NOT_SET marks a value that has not been set yet
                SmartHtmlRequest value = (SmartHtmlRequest) (current == LiveDataState.NOT_SET ? null : current);
                if (value != null) {
                    value.showActionModeMenu = isChecked;
                }
                return;
        }
    }
}
