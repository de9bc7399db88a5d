/*
 * Hosts the inspection flow in one content container: it starts with
 * SelectInspectionInitialDataFragment, fills it with operation centers when loadContent runs, and
 * later swaps in InspectionFragment once camera permission is held. The selection fragment's
 * operationCenters list and dataLoaded flag are the shared state that decides whether a load task
 * starts, the cached list is redrawn, or nothing happens. Camera access goes through
 * requestCameraPermission, which opens the inspection screen, shows a rationale or asks the
 * system; the system's answer returns through onRequestPermissionsResult, which calls
 * requestCameraPermission again after a grant.
 */
package com.jaltetec.didgah.mobileassetcollector.inspection;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CameraRationaleListener;

import app.assets.FixedAssetsController;
import androidx.core.app.ActivityCompat;
import app.coordinator.ListenerAdapter;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.mobileassetcollector.R;
import androidx.appcompat.app.ActionBar;

import inspection.DialogActionListener;
import inspection.InspectionFragment;
import inspection.OperationCenterLoadTask;

public class InspectionActivity extends BaseActivity {

    public static final int REQUEST_CODE_CAMERA_PERMISSION = 0;

    /**
     * Checked before the permission-denied dialog is shown; requestCameraPermission sets it to
     * false right before each system request.
     */
    public boolean cameraPermissionDenied;

    public final CameraRationaleListener permissionRationaleCallback = new CameraRationaleListener(1, this);
    public final DialogActionListener permissionSettingsCallback = new DialogActionListener(0, this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inspection);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back);
        }
        setTitle("");

        // On recreation the fragment manager restores the existing fragment, so adding it only
        // when there is no saved state avoids a second copy in the container.
        if (savedInstanceState == null) {
            final Fragment nextFragment = new SelectInspectionInitialDataFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_inspection__content, nextFragment, "tag_select_inspection_initial_data_fragment");
            transaction.commit();
        }
    }

    @Override
    public final void loadContent() {
        // Only the fragment currently in the content container matters; if it is not the selection
        // fragment, loadContent does nothing.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_inspection__content);

        if (fragment instanceof SelectInspectionInitialDataFragment) {
            final SelectInspectionInitialDataFragment selectFragment = (SelectInspectionInitialDataFragment) fragment;
            final ListenerAdapter listener = selectFragment.operationCenterLoadListener;

            // Once populateView has run, later calls return here, so the list is neither reloaded
            // nor rebuilt.
            if (selectFragment.dataLoaded) return;

            // Operation centers are fetched once, afterwards the cached list is shown again
            if (selectFragment.operationCenters == null) {
                // A detached fragment has no activity and therefore no Application to build the
                // controller from, so the load is skipped.
                if (selectFragment.getActivity() == null) return;

                // The two branches differ only in the last constructor argument, 1 for a versioned
                // controller and 0 otherwise; both pass the activity twice and the fragment's
                // operationCenterLoadListener.
                if (FixedAssetsController.create(selectFragment.getActivity().getApplication()).isVersioned()) {
                    final FragmentActivity activity = selectFragment.getActivity();
                    new OperationCenterLoadTask(activity, listener, activity, 1).checkAccountAndReload();
                } else {
                    final FragmentActivity activity = selectFragment.getActivity();
                    new OperationCenterLoadTask(activity, listener, activity, 0).checkAccountAndReload();
                }
            } else {
                // A list retained from an earlier load is shown again without another request.
                selectFragment.populateView();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION:
                // After a grant, requesting again takes the granted branch and opens
                // InspectionFragment. An interrupted request gives empty arrays and counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                } else if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0]) && !cameraPermissionDenied) {
                    PermissionFragment.showPermissionDenied(this, TextUtilsExt.singletonList(permissions[0]), permissionSettingsCallback, null);
                }
                break;
        }
    }

    public final void requestCameraPermission() {
        // Already granted: the selection screen is replaced by InspectionFragment in the same
        // container.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            final Fragment nextFragment = new InspectionFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_inspection__content, nextFragment, "tag_fragment_inspection");
            transaction.commit();
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            PermissionFragment.showPermissionRationale(this, TextUtilsExt.singletonList(Manifest.permission.CAMERA), permissionRationaleCallback, null);
        } else {
            // The flag is cleared so a denial of this request can show the denied dialog; the
            // answer arrives in onRequestPermissionsResult under REQUEST_CODE_CAMERA_PERMISSION.
            cameraPermissionDenied = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }
}
