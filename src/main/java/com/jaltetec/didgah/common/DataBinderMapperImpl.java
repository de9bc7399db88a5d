/*
 * Turns an inflated view into its data binding. A layout id is looked up in layoutIds to get a
 * small kind number, and the view's root tag must then name that same layout. Only then is the
 * matching binding built.
 */
package com.jaltetec.didgah.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ContentTextBinding;
import app.databinding.FragmentOnBoardingBindingImpl;
import app.databinding.OnBoardingItemBindingImpl;
import app.databinding.SubscriptionTypeBindingImpl;
import app.databinding.TextItemBindingImpl;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * Maps the common module's data-binding layouts to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout resource id to kinds 1 to 5. A layout not present reads as 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(R.layout.fragment_on_boarding, 1);
        layoutIds.put(R.layout.list_item_on_boarding, 2);
        layoutIds.put(R.layout.list_item_trial_on_boarding, 3);
        layoutIds.put(R.layout.list_item_trial_on_boarding_header, 4);
        layoutIds.put(R.layout.list_item_trial_on_boarding_subscription_type, 5);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unmapped layout, which makes the method answer null
        // rather than throw.
        int kind = layoutIds.get(layoutId);
        if (kind <= 0) return null;
        Object tag = view.getTag();
        // A mapped layout inflated without its binding tag cannot be matched, so this is an error
        // and not a null.
        if (tag == null) throw new RuntimeException("view must have a tag");
        switch (kind) {
            case 1:
                if ("layout/fragment_on_boarding_0".equals(tag)) return new FragmentOnBoardingBindingImpl(view);
                break;
            case 2:
                if ("layout/list_item_on_boarding_0".equals(tag)) return new OnBoardingItemBindingImpl(view);
                break;
            case 3:
                // For example, R.layout.list_item_trial_on_boarding gives kind 3, and its tag
                // "layout/list_item_trial_on_boarding_0" yields a TextItemBindingImpl.
                if ("layout/list_item_trial_on_boarding_0".equals(tag)) return new TextItemBindingImpl(view);
                break;
            case 4:
                if ("layout/list_item_trial_on_boarding_header_0".equals(tag)) {
                    // The header's root is itself the ContentTextView, so the same view is passed
                    // as both root and bound child.
                    ContentTextBinding binding = new ContentTextBinding(view, (ContentTextView) view);
                    // Clearing the tag stops the view from being treated as an unbound layout
                    // again. invalidateAll then schedules the first binding pass.
                    view.setTag(null);
                    binding.invalidateAll();
                    return binding;
                }
                break;
            // Only kind 5 reaches default, since layoutIds holds no other values.
            default:
                if ("layout/list_item_trial_on_boarding_subscription_type_0".equals(tag)) return new SubscriptionTypeBindingImpl(view);
                break;
        }
        // Reached when the tag names a different layout than the id, for example a stale or
        // mismatched layout file.
        throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not mapped, so these lookups always answer null, 0
        // or null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
