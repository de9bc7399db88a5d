/*
 * Maps the fragment_moving_asset layout to its PriroLiaBindingImpl binding. getDataBinder looks
 * the layout id up in layoutIds, checks the root view's tag, gathers the layout's 33 views and
 * builds a binding marked dirty so it binds on its next rebind. getLayoutId does the reverse, from
 * tag to layout id. Layouts not listed here return null or 0, and collectDependencies names the
 * other mappers that cover them.
 */
package com.jaltetec.didgah.mobileassetcollector;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.prirolia.binding.PriroLiaBindingImpl;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Starts at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads
     * 0 as an unknown layout.
     */
    private static final int LAYOUT_FRAGMENTMOVINGASSET = 1;

    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.fragment_moving_asset, LAYOUT_FRAGMENTMOVINGASSET);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jaltetec.didgah.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered layoutId yields 0 here, so the method falls through and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // The tag identifies which layout variant was inflated, so a view without one
                // cannot be matched.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTMOVINGASSET: {
                    // Only the exact tag ending in _0 is accepted; any other tag for this layout
                    // throws below.
                    if ("layout/fragment_moving_asset_0".equals(tag)) {
                        // The array has 33 entries. The indices cast below must stay in step with
                        // PriroLiaBindingImpl.viewIndexById.
                        Object[] bindings = PriroLiaBindingImpl.mapBindings(component, view, 33, null, PriroLiaBindingImpl.viewIndexById);
                        PriroLiaBindingImpl binding = new PriroLiaBindingImpl(view,
                                (MaterialButton) bindings[30],
                                (TokenCompleteTextView) bindings[16],
                                (TokenCompleteTextView) bindings[20],
                                (TokenCompleteTextView) bindings[24],
                                (TokenCompleteTextView) bindings[12],
                                (CustomEditText) bindings[27],
                                (FileRecyclerView) bindings[31],
                                (CircularProgressIndicator) bindings[32],
                                (TextView) bindings[4],
                                (TextView) bindings[8],
                                (ScrollView) bindings[1]);
                        // All 64 flag bits are set while the binding is built. They are then
                        // reduced to 1L under the binding's lock before requestRebind is called.
                        binding.dirtyFlags = -1L;
                        ((FrameLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_moving_asset is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for any other tag, including null, since calling equals on the literal never
        // throws.
        return "layout/fragment_moving_asset_0".equals(tag) ? R.layout.fragment_moving_asset : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only local id 0 has a name, "_all"; any other id gives null.
        return localId == 0 ? "_all" : null;
    }
}
