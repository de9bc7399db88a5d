/*
 * requestPermission drops the permissions already granted. It then either calls
 * onPermissionGranted at once or launches the multiple-permissions contract registered in
 * onCreate. onPermissionsResult sorts refusals into the rationale list (the system may still ask)
 * and the denied list, stores both in fields, and shows one dialog whose buttons are
 * PermissionDialogListener modes. pendingRequestCode carries the request code across the system
 * dialog, so a second request before the answer replaces the first one's code.
 */
package com.jaltetec.didgah.common.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.permission.PermissionDialogListener;

/**
 * A fragment that asks for runtime permissions: onPermissionGranted(requestCode) runs once all
 * of a request's permissions are granted; a refusal shows the rationale dialog (ask again) or,
 * when Android will not ask again, the dialog leading to the app's settings.
 */
public abstract class PermissionFragment extends BaseFragment {
    /**
     * True only between launching the system request and receiving its answer.
     */
    public boolean isRequestingPermissions;
    public int pendingRequestCode;
    public final int settingsRequestCode = 1000;
    /**
     * The refusals of the latest answer, kept on the fragment while its dialog is open.
     */
    public List<String> rationalePermissions;
    public List<String> deniedPermissions;
    public ActivityResultLauncher<String[]> permissionLauncher;

    public void onPermissionGranted(int requestCode) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult must run before the fragment is started; registering here
        // satisfies that, and a later call would throw IllegalStateException.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
    }

    /** Asks for permissions not granted yet; with all of them granted the answer comes at once. */
    public void requestPermission(int requestCode, String[] permissions) {
        // A detached fragment asks nothing and gets no callback.
        if (getActivity() == null) {
            return;
        }
        pendingRequestCode = requestCode;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: asking for CAMERA and RECORD_AUDIO with CAMERA already granted launches only
        // RECORD_AUDIO; with both granted, onPermissionGranted runs without any system dialog.
        if (missing.isEmpty()) {
            onPermissionGranted(requestCode);
        } else {
            isRequestingPermissions = true;
            permissionLauncher.launch(missing.toArray(new String[0]));
        }
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        isRequestingPermissions = false;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<String> rationale = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            // Boolean.TRUE.equals counts a null value as a refusal. A permission refused while the
            // system would still explain it goes to rationale; a refusal that the system will no
            // longer ask about goes to denied.
            if (!Boolean.TRUE.equals(entry.getValue())) {
                (shouldShowRequestPermissionRationale(entry.getKey()) ? rationale : denied).add(entry.getKey());
            }
        }
        if (rationale.isEmpty() && denied.isEmpty()) {
            onPermissionGranted(pendingRequestCode);
            return;
        }
        rationalePermissions = rationale;
        deniedPermissions = denied;
        // The rationale dialog takes precedence: with one permission in each list, only it is
        // shown, and the denied list waits in deniedPermissions.
        if (!rationale.isEmpty()) {
            showPermissionRationale(activity, rationale, new PermissionDialogListener(this, 0), new PermissionDialogListener(this, 2));
        } else {
            showPermissionDenied(activity, denied, new PermissionDialogListener(this, 1), new PermissionDialogListener(this, 2));
        }
    }

    /** Explains why permissions are needed; positive asks again. */
    public static void showPermissionRationale(FragmentActivity activity, List<String> permissions,
                                               DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        showDialog(activity, permissions, positive, negative, false);
    }

    /** Tells that permissions were refused for good; positive opens the app's settings. */
    public static void showPermissionDenied(FragmentActivity activity, List<String> permissions,
                                            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        showDialog(activity, permissions, positive, negative, true);
    }

    private static void showDialog(FragmentActivity activity, List<String> permissions, DialogInterface.OnClickListener positive,
                                   DialogInterface.OnClickListener negative, boolean denied) {
        // No dialog and no button callback for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            // Keeps the text after the last dot, so "android.permission.CAMERA" shows as "CAMERA"
            // on its own line; a name with no dot is shown whole, since lastIndexOf gives -1.
            names.append("\n").append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        // The message is the chosen string followed by the permission names; the negative button
        // uses the platform's cancel label.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(denied ? com.jaltetec.didgah.mobileassetcollector.R.string.permission_denied_message
                        : com.jaltetec.didgah.mobileassetcollector.R.string.permission_rationale_message) + names)
                .setPositiveButton(denied ? com.jaltetec.didgah.mobileassetcollector.R.string.permission_open_settings
                        : com.jaltetec.didgah.mobileassetcollector.R.string.permission_ask_again, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .show();
    }
}
