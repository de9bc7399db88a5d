package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.OnboardingClickListener;

/** A row of an ItemsBottomSheetDialog; a click is handled by OnboardingClickListener case 7. */
public final class BottomSheetItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemsBottomSheetDialog dialog;

    public BottomSheetItemViewHolder(View itemView, ItemsBottomSheetDialog dialog) {
        super(itemView);
        this.dialog = dialog;
        itemView.setOnClickListener(new OnboardingClickListener(7, this));
    }
}
