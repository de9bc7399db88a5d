/*
 * Finds the onboarding screen's three views by id and hands them to FragmentOnBoardingBinding. The
 * layout has no binding variables, so executeBindings writes nothing and only clears the pending
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

import resources.Ids;

public final class FragmentOnBoardingBindingImpl extends FragmentOnBoardingBinding {

    /**
     * Gives each view id its slot in the bindings array: title 1, item list 2, continue button 3.
     * The private constructor's casts depend on this order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(Ids.fragment_on_boarding__title_label_text_view, 1);
        sViewsWithIds.put(Ids.fragment_on_boarding__items_recycler_view, 2);
        sViewsWithIds.put(Ids.fragment_on_boarding__continue_button, 3);
    }

    public long mDirtyFlags = -1L;

    public FragmentOnBoardingBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    // bindings holds the root layout at index 0 followed by the views mapped in sViewsWithIds
    private FragmentOnBoardingBindingImpl(View root, Object[] bindings) {
        super(root, (MaterialButton) bindings[3],
                (RecyclerView) bindings[2],
                (ContentTextView) bindings[1]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);

        synchronized (this) {
            // Set to 0x1, so a binding stays pending from construction until the first
            // executeBindings.
            mDirtyFlags = 0x1L;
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
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
