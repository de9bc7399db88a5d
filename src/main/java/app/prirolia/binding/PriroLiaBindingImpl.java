/*
 * Completes the binding for the asset-moving layout with no variables and no bound expressions, so
 * its only state is a dirty flag. invalidateAll sets the flag and asks for a rebind,
 * hasPendingBindings reports whether it is non-zero, and executeBindings clears it without
 * touching any view. The static table maps each layout view id to its slot in the array built by
 * mapBindings, numbered 1 to 32. That table is how views without a typed field can still be
 * located.
 */
package app.prirolia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class PriroLiaBindingImpl extends PriroLiaBindingBase {
    /**
     * Passed as viewsWithIds to mapBindings so that each listed id lands at its fixed index in the
     * returned array.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    /**
     * Read and written only under this object's lock; 0 means no pending binding, and
     * invalidateAll stores 1.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only marks the pending work done, and a later
            // hasPendingBindings returns false.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind so that the scheduled pass sees pending work.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is reported as not handled.
        return false;
    }

    public PriroLiaBindingImpl(View root, MaterialButton addAttachmentButton, TokenCompleteTextView chipsResponsible, TokenCompleteTextView chipsCostCenter, TokenCompleteTextView chipsDepartment, TokenCompleteTextView chipsLocation, CustomEditText editTextDescription, FileRecyclerView attachmentRecyclerView, CircularProgressIndicator progressBar, TextView assetTitleText, TextView operationCenterText, ScrollView contentScrollView) {
        super(root, addAttachmentButton, chipsResponsible, chipsCostCenter, chipsDepartment, chipsLocation, editTextDescription, attachmentRecyclerView, progressBar, assetTitleText, operationCenterText, contentScrollView);
    }

    // Public for the app's DataBinderMapperImpl, which is not a ViewDataBinding.
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings, ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // The result has numBindings slots, with each view placed at the index viewsWithIds gives
        // for its id.
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    @Override
    public void setRootTag(View view) {
        // Widens the protected superclass method to public without changing what it does.
        super.setRootTag(view);
    }

    @Override
    public void requestRebind() {
        // Widens the protected superclass method to public without changing what it does.
        super.requestRebind();
    }

    static {
        // Each id appears once, with indexes 1 through 32 and none repeated. The four token fields
        // sit at 12, 16, 20 and 24, and the description editor at 27.
        viewIndexById.put(R.id.fragment_moving_asset__view_content, 1);
        viewIndexById.put(R.id.fragment_moving_asset__image_view_asset_title, 2);
        viewIndexById.put(R.id.fragment_moving_asset__text_view_asset_title_label, 3);
        viewIndexById.put(R.id.fragment_moving_asset__text_view_asset_title, 4);
        viewIndexById.put(R.id.fragment_moving_asset__view_divider, 5);
        viewIndexById.put(R.id.fragment_moving_asset__image_view_operation_center, 6);
        viewIndexById.put(R.id.fragment_moving_asset__label_text_view_operation_center, 7);
        viewIndexById.put(R.id.fragment_moving_asset__text_view_operation_center, 8);
        viewIndexById.put(R.id.fragment_moving_asset__view_divider1, 9);
        viewIndexById.put(R.id.fragment_moving_asset__image_view_responsible, 10);
        viewIndexById.put(R.id.fragment_moving_asset__text_view_responsible_label, 11);
        viewIndexById.put(R.id.fragment_moving_asset__chips_responsible, 12);
        viewIndexById.put(R.id.fragment_moving_asset__view_divider2, 13);
        viewIndexById.put(R.id.fragment_moving_asset__image_view_cost_center, 14);
        viewIndexById.put(R.id.fragment_moving_asset__text_view_cost_center_label, 15);
        viewIndexById.put(R.id.fragment_moving_asset__chips_cost_center, 16);
        viewIndexById.put(R.id.fragment_moving_asset__view_divider3, 17);
        viewIndexById.put(R.id.fragment_moving_asset__image_view_receiving_unit, 18);
        viewIndexById.put(R.id.fragment_moving_asset__text_view_receiving_unit, 19);
        viewIndexById.put(R.id.fragment_moving_asset__chips_department, 20);
        viewIndexById.put(R.id.fragment_moving_asset__view_divider4, 21);
        viewIndexById.put(R.id.fragment_moving_asset__image_view_location, 22);
        viewIndexById.put(R.id.fragment_moving_asset__text_view_location_label, 23);
        viewIndexById.put(R.id.fragment_moving_asset__chips_location, 24);
        viewIndexById.put(R.id.fragment_moving_asset__view_divider5, 25);
        viewIndexById.put(R.id.fragment_moving_asset__image_view_description, 26);
        viewIndexById.put(R.id.fragment_moving_asset__edit_text_description, 27);
        viewIndexById.put(R.id.fragment_moving_asset__view_description_divider, 28);
        viewIndexById.put(R.id.fragment_moving_asset__image_view_attachment, 29);
        viewIndexById.put(R.id.fragment_moving_asset__button_add_attachment, 30);
        viewIndexById.put(R.id.fragment_moving_asset__file_recycler_view_attachment, 31);
        viewIndexById.put(R.id.fragment_moving_asset__progress_bar, 32);
    }
}
