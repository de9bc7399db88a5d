/*
 * Shows an icon for a SubscriptionType in a single ImageView. executeBindings picks one of two
 * drawables depending on whether the type is BASE. It sets the drawable only while the dirty flags
 * are set, as they are after construction and after invalidateAll.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;


import androidx.appcompat.content.res.AppCompatResources;

import resources.Drawables;
import session.SubscriptionType;

public final class SubscriptionTypeBindingImpl extends NoVariableBinding {

    public static final int sViewsWithIds = 0;

    public final ImageView iconImageView;

    /**
     * Changing this field sets no flag, so invalidateAll must follow for the icon to change.
     */
    public SubscriptionType subscriptionType;

    public long mDirtyFlags = -1L;

    public SubscriptionTypeBindingImpl(View root) {
        super(root);
        // Two slots: the FrameLayout root at 0 and the icon at 1.
        final Object[] bindings = mapBindings(null, root, 2, null, null);

        this.iconImageView = (ImageView) bindings[1];
        this.iconImageView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);

        setRootTag(root);

        synchronized (this) {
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

        final SubscriptionType subscriptionType = this.subscriptionType;

        boolean isBaseSubscription = false;
        Drawable subscriptionIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null type compares unequal to BASE, so it gets the same drawable as every other
            // non-BASE value. The drawable is resolved against the image view's context.
            isBaseSubscription = subscriptionType == SubscriptionType.BASE;
            if ((dirtyFlags & 0x3L) != 0) {
                if (isBaseSubscription) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            subscriptionIcon = isBaseSubscription ? AppCompatResources.getDrawable(iconImageView.getContext(), Drawables.ic_subscription_type_standard) : AppCompatResources.getDrawable(iconImageView.getContext(), Drawables.ic_subscription_type_base);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImageView.setImageDrawable(subscriptionIcon);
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
