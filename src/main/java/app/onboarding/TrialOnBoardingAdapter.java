/*
 * Supplies the trial onboarding RecyclerView. The first row shows the app icon and a slogan, and
 * the rest come in groups of three cells. The first group holds a title cell and two plan headers;
 * each later group holds a page title and two subscription-type cells. Past the slogan row, each
 * position p is counted from the first group: p / 3 picks the group and p % 3 the cell within it.
 * The view type decides both the holder that onCreateViewHolder builds and the branch that
 * onBindViewHolder takes.
 */
package app.onboarding;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.IdResources;
import app.common.LayoutResources;
import app.common.StringResources;
import app.databinding.ContentTextBinding;
import app.databinding.SubscriptionTypeBindingImpl;
import app.databinding.TextItemBindingImpl;
import app.logging.AppLogger;
import app.util.TextUtilsExt;
import androidx.viewbinding.ViewBindings;

import com.jaltetec.didgah.common.onboarding.OnboardingPage;

import java.util.ArrayList;
import java.util.List;

public final class TrialOnBoardingAdapter extends RecyclerView.Adapter
{
    /**
     * OnboardingPage entries; may be null or empty, in which case only the slogan and the header
     * group are shown.
     */
    public final List items;

    public final int backgroundColor;

    public final int accentColor;

    public TrialOnBoardingAdapter(FragmentActivity activity, ArrayList items)
    {
        this.items = items;

        this.backgroundColor = TextUtilsExt.getColorFromAttr(activity, android.R.attr.colorBackground);
        int c = TextUtilsExt.getColorFromAttr(activity, android.R.attr.colorPrimary);
        // Primary color at alpha 51 of 255, about 20% opacity, used to tint alternate groups.
        this.accentColor = Color.argb(51, Color.red(c), Color.green(c), Color.blue(c));
    }

    @Override
    public final int getItemCount()
    {
        // count is the number of pages plus the header group; e.g. 2 pages give 3 groups and 3 * 3
        // + 1 = 10 positions, while null or empty items give 4.
        int count = !TextUtilsExt.isNullOrEmpty(items) ? items.size() : 0;
        count += 1;

        // One slogan row, then three rows per page
        return count * 3 + 1;
    }

    @Override
    public final int getItemViewType(int position)
    {
        if (position == 0)
        {
            return 0;
        }

        // From here on, position is counted from the first group.
        position--;

        // Cell 0 of each group is a title (type 2); cells 1 and 2 are headers (type 1) in the
        // first group and subscription types (type 3) after it. E.g. adapter position 5 gives p 4
        // and type 3. The default branch is never reached for non-negative positions.
        switch (position % 3)
        {
            case 1:
            case 2:
                if (position == 1 || position == 2)
                    return 1;
                return 3;
            case 0:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (position == 0)
        {
            if (holder instanceof TrialSloganViewHolder)
            {
                TrialSloganViewHolder sloganHolder = (TrialSloganViewHolder) holder;
                AppLogger binding = sloganHolder.binding;
                View itemView = sloganHolder.itemView;

                // A missing package entry leaves the icon unset, but the slogan text is still
                // bound.
                try
                {
                    ((ImageView) binding.second).setImageDrawable(itemView.getContext().getPackageManager().getApplicationIcon(itemView.getContext().getPackageName()));
                }
                catch (PackageManager.NameNotFoundException ignored)
                {
                }
                ((TextView) binding.third).setText(itemView.getResources().getText(StringResources.fragment_trial_on_boarding__slogan));
            }
            return;
        }

        position--;

        // The first group (p 0 to 2) has no page; group g of 1 or more reads items[g - 1], e.g. p
        // 7 reads items[1].
        OnboardingPage onboardingPage = position >= 3 ? (OnboardingPage) items.get(position / 3 - 1) : null;

        if (holder instanceof TrialPageViewHolder)
        {
            TrialPageViewHolder pageHolder = (TrialPageViewHolder) holder;
            TextItemBindingImpl binding = pageHolder.binding;
            // The title cell of the first group shows an empty string.
            binding.text = onboardingPage != null ? onboardingPage.title : "";
            synchronized (binding)
            {
                binding.mDirtyFlags |= 1L;
            }
            binding.notifyChange();
            binding.requestRebind();
            pageHolder.binding.executePendingBindings();
        }
        else if (holder instanceof TrialHeaderViewHolder)
            ((TrialHeaderViewHolder) holder).bindHeader(position);
        else if (holder instanceof SubscriptionTypeViewHolder)
            ((SubscriptionTypeViewHolder) holder).bindSubscriptionType(onboardingPage, position);

        final View view = holder.itemView;

        // p % 6 < 3 gives even-numbered groups the accent tint and odd ones the theme background,
        // e.g. p 0 to 2 tinted and p 3 to 5 plain.
        view.setBackgroundColor(position % 6 < 3 ? accentColor : backgroundColor);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType)
        {
            case 0:
            {
                // The slogan row is built without data binding: both child views are looked up by
                // id, and creation fails if either is missing.
                View view = inflater.inflate(LayoutResources.list_item_trial_on_boarding_page_header, parent, false);
                int id = IdResources.list_item_trial_on_boarding_page_header__image_view_icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (icon != null)
                {
                    id = IdResources.list_item_trial_on_boarding_page_header__text_view_slogan;
                    TextView slogan = (TextView) ViewBindings.findChildViewById(view, id);
                    if (slogan != null)
                        return new TrialSloganViewHolder(new AppLogger((ConstraintLayout) view, icon, slogan, 27));
                }
                // id holds whichever lookup failed, so the message names the missing view.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
            case 1:
                return new TrialHeaderViewHolder((ContentTextBinding) DataBindingUtil.inflate(inflater, LayoutResources.list_item_trial_on_boarding_header, parent, false));
            case 2:
                return new TrialPageViewHolder((TextItemBindingImpl) DataBindingUtil.inflate(inflater, LayoutResources.list_item_trial_on_boarding, parent, false));
            case 3:
                return new SubscriptionTypeViewHolder((SubscriptionTypeBindingImpl) DataBindingUtil.inflate(inflater, LayoutResources.list_item_trial_on_boarding_subscription_type, parent, false));
            default:
                // getItemViewType returns only types 0 to 3.
                throw new IllegalArgumentException();
        }
    }
}
