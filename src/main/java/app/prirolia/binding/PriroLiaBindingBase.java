/*
 * Declares the abstract data-binding base for the asset-moving layout, holding typed references to
 * its key views. These are the attachment button and list, four token-entry fields, the
 * description editor, two text views, a progress indicator and the scroll view. The subclass
 * supplies the binding logic; this class only stores the views it is given.
 */
package app.prirolia.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class PriroLiaBindingBase extends ViewDataBinding {
    public static final int NO_FLAGS;

    public final MaterialButton addAttachmentButton;
    public final FileRecyclerView attachmentRecyclerView;
    public final TextView assetTitleText;
    public final TokenCompleteTextView chipsCostCenter;
    public final TokenCompleteTextView chipsDepartment;
    public final TokenCompleteTextView chipsLocation;
    public final TokenCompleteTextView chipsResponsible;
    public final ScrollView contentScrollView;
    public final CustomEditText editTextDescription;
    public final TextView operationCenterText;
    public final CircularProgressIndicator progressBar;

    static {
        NO_FLAGS = 0;
    }

    /**
     * The parameter order differs from the field order: the responsible field comes first, then
     * cost center, department and location. A subclass must pass the views in this order.
     */
    public PriroLiaBindingBase(View root, MaterialButton addAttachmentButton, TokenCompleteTextView chipsResponsible, TokenCompleteTextView chipsCostCenter, TokenCompleteTextView chipsDepartment, TokenCompleteTextView chipsLocation, CustomEditText editTextDescription, FileRecyclerView attachmentRecyclerView, CircularProgressIndicator progressBar, TextView assetTitleText, TextView operationCenterText, ScrollView contentScrollView) {
        // No DataBindingComponent is passed and the local field count is 0, so this binding
        // registers no observable fields.
        super(null, root, 0);
        this.addAttachmentButton = addAttachmentButton;
        this.chipsResponsible = chipsResponsible;
        this.chipsCostCenter = chipsCostCenter;
        this.chipsDepartment = chipsDepartment;
        this.chipsLocation = chipsLocation;
        this.editTextDescription = editTextDescription;
        this.attachmentRecyclerView = attachmentRecyclerView;
        this.progressBar = progressBar;
        this.assetTitleText = assetTitleText;
        this.operationCenterText = operationCenterText;
        this.contentScrollView = contentScrollView;
    }
}
