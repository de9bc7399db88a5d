package app.databinding;

import android.view.View;

import androidx.databinding.g_2;

import adapters.DownloadCallback;

import com.jaltetec.didgah.common.ui.ContentTextView;

/**
 * Binds one string to the root ContentTextView. The root is the only bound view, so the array has
 * a single slot.
 */
public final class TextItemBindingImpl extends g_2 {

    public static final int sViewsWithIds = 0;

    public final ContentTextView textView;

    public String text;

    public long mDirtyFlags = -1L;

    public TextItemBindingImpl(View root) {
        super(root);

        final Object[] bindings = g_2.i0(root, 1, null);
        this.textView = (ContentTextView) bindings[0];
        this.textView.setTag(null);

        k0(root);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        j0();
    }

    @Override
    public boolean g0() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void e0() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }

        final String text = this.text;

        // A null text is still passed on, so clearing the variable also clears the view.
        if ((dirtyFlags & 0x3L) != 0) {
            DownloadCallback.setText(this.textView, text);
        }
    }
}
