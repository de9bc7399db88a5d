/*
 * Handles the positive button of the camera permission rationale dialog. It sets a flag on the
 * target activity and then asks the system for the camera permission, with kind choosing the
 * activity type.
 */
package androidx.preference;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.inspection.InspectionActivity;

/**
 * Positive button of the camera permission rationale: the rationale was shown, so the system
 * request follows. Kind 1 serves InspectionActivity, kind 2 MainActivity.
 */
public final class CameraRationaleListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public CameraRationaleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                InspectionActivity activity = (InspectionActivity) target;
                // The flag is set before the request, so it is already true when the result
                // arrives.
                activity.cameraPermissionDenied = true;
                // The result comes back to the activity's onRequestPermissionsResult under
                // InspectionActivity.REQUEST_CODE_CAMERA_PERMISSION.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, InspectionActivity.REQUEST_CODE_CAMERA_PERMISSION);
                return;
            }
            // Any kind other than 1 takes this branch, so target must then be a MainActivity.
            default: {
                MainActivity activity = (MainActivity) target;
                activity.cameraRationaleShown = true;
                // MainActivity's result handler must match this request code of 3 to see the
                // answer.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 3);
            }
        }
    }
}
