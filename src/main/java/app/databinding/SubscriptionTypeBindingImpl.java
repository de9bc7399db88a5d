package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.g_2;

import com.google.android.gms.internal.measurement.y3_2;

import resources.Drawables;
import session.SubscriptionType;

public final class SubscriptionTypeBindingImpl extends g_2 {

    public static final int sViewsWithIds = 0;

    public final ImageView iconImageView;

    public SubscriptionType subscriptionType;

    public long mDirtyFlags = -1L;

    public SubscriptionTypeBindingImpl(View root) {
        super(root);
        final Object[] bindings = g_2.i0(root, 2, null);

        this.iconImageView = (ImageView) bindings[1];
        this.iconImageView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);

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

        final SubscriptionType subscriptionType = this.subscriptionType;

        boolean isBaseSubscription = false;
        Drawable subscriptionIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // Compared by reference. A null subscriptionType counts as not BASE.
            isBaseSubscription = subscriptionType == SubscriptionType.BASE;
            if ((dirtyFlags & 0x3L) != 0) {
                if (isBaseSubscription) {
                    // 0x8 and 0x4 record which branch was taken. They lie outside the 0x3 mask, so
                    // the checks below are unaffected.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // The icon depends only on the BASE comparison. Every other value, null included, gets
            // the same drawable.
            subscriptionIcon = isBaseSubscription ? y3_2.C(iconImageView.getContext(), Drawables.ic_subscription_type_standard) : y3_2.C(iconImageView.getContext(), Drawables.ic_subscription_type_base);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImageView.setImageDrawable(subscriptionIcon);
        }
    }
}
