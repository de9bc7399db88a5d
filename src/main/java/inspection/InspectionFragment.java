/*
 * Hosts a barcode scanner screen for asset inspection and turns each scanned or typed code into an
 * asset lookup. onViewCreated embeds a BarcodeFragment, registers this fragment as its listener,
 * loads barcode settings and shows a flash button only when the camera supports a flash. A read
 * code is trimmed, normalized using the zero setting and passed to an AssetLookupTask, whose
 * results come back through resultListener and end in showResult opening the asset result screen.
 * The options menu also offers a keyboard dialog as another input path.
 */
package inspection;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.configuration.BarcodeSettings;
import app.coordinator.ListenerAdapter;
import app.error.ServerErrorDisplay;
import app.picker.KeyboardDialogFragment;
import app.service.BarcodeHelper;
import app.settings.SettingsHelper;

import com.jaltetec.didgah.barcodefragment.BarcodeFragment;
import com.jaltetec.didgah.barcodefragment.BarcodeInputCallback;
import com.jaltetec.didgah.common.onboarding.OnboardingClickListener;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultActivity;

import java.util.List;

public class InspectionFragment extends Fragment implements BarcodeFragment.BarcodeListener {
    public final ServerErrorDisplay scanPresenter;
    /**
     * Wraps this fragment so lookup tasks can reach it as the adapter's target; AssetLookupTask
     * casts that target back to InspectionFragment.
     */
    public final ListenerAdapter resultListener;
    public BarcodeFragment barcodeFragment;
    public BarcodeSettings barcodeConfig;
    public boolean flashSupported;
    public AppCompatImageView flashButton;

    public InspectionFragment() {
        this.scanPresenter = new ServerErrorDisplay();
        this.resultListener = new ListenerAdapter(2, this);
    }

    @Override
    public void onBarcodeRead(String code) {
        // Codes arriving after the fragment is detached are dropped.
        if (this.getActivity() == null) {
            return;
        }

        FragmentActivity host = this.getActivity();

        // Trimming first keeps surrounding whitespace out of the plaque number sent to the server.
        code = code.trim();

        // barcodeConfig is null until onViewCreated loads it, and a null config counts as
        // considerZeros false.
        code = BarcodeHelper.normalizeBarcode(
                this.getActivity(),
                code,
                null,
                this.barcodeConfig != null && this.barcodeConfig.considerZeros,
                true
        );

        // The host activity serves as both the task's context and the display context used for
        // preferences and the request.
        AssetLookupTask task = new AssetLookupTask(host, this.resultListener, host, code);
        task.checkAccountAndReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu inflated in onCreateOptionsMenu is not shown.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_inspection, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inspection, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_asset_tracking__item_keyboard) {
            if (this.getActivity() != null) {
                KeyboardDialogFragment fragment = new KeyboardDialogFragment();
                fragment.listener = new BarcodeInputCallback(3, this);
                fragment.show(this.getActivity().getSupportFragmentManager(), "tag_keyboard_dialog");
            }
            // The keyboard item counts as handled even when the fragment is detached and no dialog
            // opens.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.barcodeFragment = new BarcodeFragment();
        this.flashButton = view.findViewById(R.id.fragment_inspection__button_flash);
        // The child fragment manager ties the scanner's lifecycle to this fragment.
        FragmentManager supportFragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_inspection__container, this.barcodeFragment, null);
        transaction.commit();

        // 0 and 8 are View.VISIBLE and View.GONE; hasFlashMode opens the camera briefly to decide.
        this.flashButton.setVisibility(this.hasFlashMode() ? 0 : 8);
        this.flashButton.setOnClickListener(new OnboardingClickListener(4, this));
        this.barcodeFragment.setBarcodeListener(this);
        this.barcodeConfig = SettingsHelper.getBarcodeSettings(this.requireActivity());
        this.requireActivity().setTitle(R.string.fragment_inspection__title);
    }

    // The flash button is shown only when the camera reports a usable flash mode
    private boolean hasFlashMode() {
        boolean supported = true;
        Camera camera = null;
        try {
            // Camera.open returns null on devices without a back-facing camera, which also hides
            // the button.
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getFlashMode() == null) {
                    supported = false;
                } else {
                    List<String> values = parameters.getSupportedFlashModes();
                    // For example supported modes ["off"] or an empty list mean no flash, while
                    // ["off", "torch"] shows the button.
                    if ((values == null)
                            || values.isEmpty()
                            || ((values.size() == 1) && values.get(0).equals("off"))) {
                        supported = false;
                    }
                }
                // Released right after the check so this probe does not keep the camera.
                camera.release();
            } else {
                supported = false;
            }
        } catch (Exception e) {
            // Any failure, such as the camera being in use by another client, hides the button.
            supported = false;
            // A camera opened before the failure is released as well.
            if (camera != null) {
                camera.release();
            }
        }

        return supported;
    }

    public void showResult(InspectionItem item) {
        if (this.getActivity() == null) {
            return;
        }

        // InspectionItem is Serializable, which lets it travel as an intent extra.
        Intent intent = new Intent(this.getActivity(), AssetResultActivity.class)
                .putExtra("key_mode", 1)
                .putExtra("key_asset", item);

        this.startActivity(intent);
    }
}
