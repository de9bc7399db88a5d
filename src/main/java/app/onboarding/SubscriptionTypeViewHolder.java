/*
 * Holds a subscription-type cell of the trial onboarding list and pushes a SubscriptionType into
 * its data binding.
 */
package app.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SubscriptionTypeBindingImpl;

import com.jaltetec.didgah.common.onboarding.OnboardingPage;

import session.SubscriptionType;

public final class SubscriptionTypeViewHolder extends RecyclerView.ViewHolder
{
    public final SubscriptionTypeBindingImpl binding;

    public SubscriptionTypeViewHolder(SubscriptionTypeBindingImpl binding)
    {
        super(binding.getRoot());

        this.binding = binding;
    }

    public final void bindSubscriptionType(OnboardingPage onboardingPage, int position)
    {
        // Cells at position % 3 == 2, and cells with no page, show BASE; the others show the
        // page's attachment, e.g. 4 shows it and 5 shows BASE.
        binding.subscriptionType = position % 3 == 2 || onboardingPage == null ? SubscriptionType.BASE : onboardingPage.attachment;
        // Marks the binding dirty under its lock so the value is applied at once.
        synchronized (binding)
        {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();
        binding.executePendingBindings();
    }
}
