/*
 * Binds one string to a ContentTextView, writing it to the view only while dirty flags are set.
 */
package app.databinding;

import android.view.View;


import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltetec.didgah.common.ui.ContentTextView;

public final class ContentTextBinding extends NoVariableBinding {

    public static final int sViewsWithIds = 0;

    public final ContentTextView textView;

    public String text;

    /**
     * Starts at 0, so nothing is pending after construction. invalidateAll sets 0x2, and
     * executeBindings copies and clears the flags under the lock before writing text. Assigning
     * text sets no flag, so callers follow it with invalidateAll.
     */
    public long mDirtyFlags;

    public ContentTextBinding(View root, ContentTextView textView) {
        super(root);
        this.textView = textView;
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
