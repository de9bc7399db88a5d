/*
 * Handles a button press on a permission dialog, with mode choosing the action: 0 asks again for
 * the permissions in the fragment's rationale list through its launcher, 1 opens the app's system
 * settings page for a result, and any other value only drops the pending lists. Each branch acts
 * only while the fragment is attached to an activity, and every branch that acts clears both the
 * rationale and the denied list.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaltetec.didgah.common.ui.PermissionFragment;

public final class PermissionDialogListener implements DialogInterface.OnClickListener
{
    public final int mode;

    public PermissionDialogListener(PermissionFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final PermissionFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (mode)
        {
            case 0:
                if (fragment.getActivity() != null)
                {
                    fragment.isRequestingPermissions = true;
                    // The rationale list is copied to an array before the next line nulls it, so
                    // it must be non-null when this mode runs.
                    fragment.permissionLauncher.launch((String[]) fragment.rationalePermissions.toArray(new String[0]));
                    fragment.rationalePermissions = null;
                    fragment.deniedPermissions = null;
                }
                break;
            case 1:
                if (fragment.getActivity() != null)
                {
                    fragment.rationalePermissions = null;
                    fragment.deniedPermissions = null;
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
                    // The settings screen reports back under the fragment's settingsRequestCode.
                    fragment.startActivityForResult(intent, fragment.settingsRequestCode);
                }
                break;
            default:
                if (fragment.getActivity() != null)
                {
                    String[] denied = (String[]) fragment.deniedPermissions.toArray(new String[0]);
                    fragment.rationalePermissions = null;
                    fragment.deniedPermissions = null;
                }
                break;
        }
    }
}
