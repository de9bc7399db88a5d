/*
 * Binds one string to a layout whose root view is itself a ContentTextView, writing the text only
 * while dirty flags are set.
 */
package app.databinding;

import android.view.View;


import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltetec.didgah.common.ui.ContentTextView;

public final class TextItemBindingImpl extends NoVariableBinding {

    public static final int sViewsWithIds = 0;

    public final ContentTextView textView;

    public String text;

    public long mDirtyFlags = -1L;

    public TextItemBindingImpl(View root) {
        super(root);

        // One slot: the root at index 0 is the text view itself.
        final Object[] bindings = mapBindings(null, root, 1, null, null);
        this.textView = (ContentTextView) bindings[0];
        this.textView.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // 0x2 marks the text as pending, so the first executeBindings writes it. Assigning
            // text sets no flag, so follow it with invalidateAll.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }

        final String text = this.text;

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
