/*
 * Holds the slogan row; the root view is taken from the first field of the AppLogger object passed
 * in.
 */
package app.onboarding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLogger;

public final class TrialSloganViewHolder extends RecyclerView.ViewHolder
{
    public final AppLogger binding;

	public TrialSloganViewHolder(AppLogger binding)
    {
        super((ConstraintLayout) binding.first);

		this.binding = binding;
	}
}
