/*
 * Holds the title cell of each group in the trial onboarding list; the adapter writes the page
 * title straight into its binding.
 */
package app.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TextItemBindingImpl;

public final class TrialPageViewHolder extends RecyclerView.ViewHolder
{
    public final TextItemBindingImpl binding;

    public TrialPageViewHolder(TextItemBindingImpl binding)
    {
        super(binding.getRoot());

        this.binding = binding;
    }
}
