/*
 * Shows one OnboardingPage in a list row made of an icon, a title text and a description text.
 * executeBindings reads the page's title, description, image resource and HTML flag and writes
 * them to the three views. It does so only while dirty flags are set, which the constructor and
 * invalidateAll do by setting 0x2.
 */
package app.databinding;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltetec.didgah.common.onboarding.OnboardingPage;
import com.jaltetec.didgah.common.ui.ContentTextView;

public final class OnBoardingItemBindingImpl extends NoVariableBinding {

    public static final int sViewsWithIds = 0;

    public final ImageView iconImageView;
    public final TextView titleTextView;

    public final ContentTextView descriptionTextView;

    /**
     * Assigning a page sets no dirty flag, so call invalidateAll afterwards for the row to
     * refresh.
     */
    public OnboardingPage onBoardingItem;

    public long mDirtyFlags = -1L;

    public OnBoardingItemBindingImpl(View root) {
        super(root);

        // No id map is passed, so the four slots are filled from the layout's binding tags. The
        // casts fix slot 1 as the icon, 2 as a ContentTextView and 3 as a TextView.
        final Object[] bindings = mapBindings(null, root, 4, null, null);
        this.titleTextView = (TextView) bindings[3];
        this.iconImageView = (ImageView) bindings[1];
        this.descriptionTextView = (ContentTextView) bindings[2];
        this.titleTextView.setTag(null);
        this.iconImageView.setTag(null);
        this.descriptionTextView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);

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

        final OnboardingPage item = onBoardingItem;

        String itemDescription = null;
        String itemTitle = null;
        CharSequence descriptionCharSequence = null;
        int imageResourceId = 0;

        // With a null page every value keeps its default: both texts are cleared, and image
        // resource 0 makes setImageResource show no image.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            itemDescription = item.description;
            itemTitle = item.title;
            imageResourceId = item.imageResId;

            // the item's flag marks the description as HTML
            if (item.isSelected) {
                // The Html.fromHtml overload with a mode flag exists from Android N (API 24);
                // older releases use the deprecated single-argument form. Both parse the
                // description into styled text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionCharSequence = Html.fromHtml(itemDescription, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    //noinspection deprecation
                    descriptionCharSequence = Html.fromHtml(itemDescription);
                }
            } else {
                descriptionCharSequence = itemDescription;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, descriptionCharSequence);
            this.iconImageView.setImageResource(imageResourceId);
            TextViewBindingAdapter.setText(this.descriptionTextView, itemTitle);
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
