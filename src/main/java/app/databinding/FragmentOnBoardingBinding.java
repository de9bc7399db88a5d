/*
 * Holds the onboarding screen's title label, item list and continue button, so the generated
 * implementation can fill them from the inflated layout and fragments can reach the views
 * directly.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentOnBoardingBinding extends NoVariableBinding {

    public final MaterialButton continueButton;

    public final RecyclerView itemsRecyclerView;

    public final ContentTextView titleLabelTextView;

    public FragmentOnBoardingBinding(View root, MaterialButton continueButton,
                                        RecyclerView itemsRecyclerView,
                                        ContentTextView titleLabelTextView) {
        super(root);
        this.continueButton = continueButton;
        this.itemsRecyclerView = itemsRecyclerView;
        this.titleLabelTextView = titleLabelTextView;
    }
}
