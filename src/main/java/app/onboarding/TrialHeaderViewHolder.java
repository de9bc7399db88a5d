/*
 * Binds one of two header strings into a text cell of the trial onboarding list.
 */
package app.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import app.common.StringResources;
import app.databinding.ContentTextBinding;

public final class TrialHeaderViewHolder extends RecyclerView.ViewHolder
{
    public final ContentTextBinding binding;

    public TrialHeaderViewHolder(ContentTextBinding binding)
    {
        super(binding.getRoot());

        this.binding = binding;
    }

    public final void bindHeader(int position)
    {
        // position excludes the slogan row: 1 gives the base header and any other value gives the
        // standard one; the adapter sends only 1 and 2.
        binding.text = itemView.getResources().getString(position == 1 ?
                StringResources.fragment_trial_on_boarding__header_base :
                StringResources.fragment_trial_on_boarding__header_standard);
        synchronized (binding)
        {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();
        binding.executePendingBindings();
    }
}
