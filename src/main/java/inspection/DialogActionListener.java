/*
 * Runs one of several dialog button actions, chosen by the action number and applied to an untyped
 * target whose expected class depends on that number. Each case casts target to its own type, so a
 * mismatched pair fails with a ClassCastException on click. Cases open the app's system settings
 * page, leave the moving-asset or editor screens, request the standard version, stop an active
 * voice recording, or close the app on a forced update.
 */
package inspection;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ConfirmLeaveCallback;
import androidx.fragment.app.FragmentManager;

import app.onboarding.TrialRegistrationCallback;
import app.update.AppUpdateInfo;
import app.update.UpdateDialogFragment;
import app.upgrade.StandardVersionPrompt;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.VoiceRecorderFragment;
import com.jaltetec.didgah.mobileassetcollector.inspection.InspectionActivity;
import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;



public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action; // 0 -> open app settings , 1 -> leave moving asset , 2 -> request standard version , 3 -> stop voice recorder , 4 -> update dialog , 5 and others -> leave ckeditor
    public final Object target;

    public DialogActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Fixes the action at 2 for the standard version request, with the activity as target.
     */
    public DialogActionListener(StandardVersionPrompt binding, FragmentActivity activity) {
        this.action = 2;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                InspectionActivity activity = (InspectionActivity) this.target;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI points the system settings screen at this app's own details
                // page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // Request code 0 identifies the return in the activity's onActivityResult.
                activity.startActivityForResult(intent, 0);
                return;
            case 1:
                ConfirmLeaveCallback transaction = (ConfirmLeaveCallback) this.target;
                // The callback's target must be a PriroLiaFragment. Its activity's back press leaves
                // the screen.
                transaction.setEnabled(false);
                ((PriroLiaFragment) transaction.target).requireActivity().onBackPressed();
                return;
            case 2:
                FragmentActivity activity2 = (FragmentActivity) this.target;
                if (activity2 != null) {
                    // The request gets request code 0 and a callback built from the same activity.
                    Configuration.sendStandardVersionRequest(0, activity2, new TrialRegistrationCallback(1, activity2));
                    return;
                }
                return;
            case 3:
                VoiceRecorderFragment voiceRecorderFragment = (VoiceRecorderFragment) this.target;
                if (voiceRecorderFragment.getActivity() != null) {
                    // stop must come before release, since a released MediaRecorder can no longer
                    // be stopped; the field is then set to null before the activity finishes.
                    voiceRecorderFragment.chronometer.stop();
                    voiceRecorderFragment.mediaRecorder.stop();
                    voiceRecorderFragment.mediaRecorder.release();
                    voiceRecorderFragment.mediaRecorder = null;
                    voiceRecorderFragment.getActivity().finish();
                    return;
                }
                return;
            case 4:
                app.update.UpdateHolder holder = ((UpdateDialogFragment) this.target).holder;
                // Only a forced update closes the activity held by the holder; otherwise the click
                // changes nothing here.
                if (holder != null && ((AppUpdateInfo) holder.p).forceUpdate) {
                    ((BaseActivity) holder.q_3).finish();
                    return;
                }
                return;
            case 5:
                CKEditorFragment ckEditorFragment = (CKEditorFragment) this.target;
                if (ckEditorFragment.getActivity() != null) {
                    FragmentManager supportFragmentManager = ckEditorFragment.getActivity().getSupportFragmentManager();
                    // Pops the host's top back-stack entry and dismisses the dialog explicitly;
                    // the default case below pops without the dismiss.
                    supportFragmentManager.popBackStack();
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                // Here the target is a ConfirmLeaveCallback whose own target is the editor
                // fragment, unlike case 5.
                CKEditorFragment ckEditorFragment2 = (CKEditorFragment) ((ConfirmLeaveCallback) this.target).target;
                if (ckEditorFragment2.getActivity() != null) {
                    FragmentManager supportFragmentManager2 = ckEditorFragment2.getActivity().getSupportFragmentManager();
                    supportFragmentManager2.popBackStack();
                    return;
                }
                return;
        }
    }
}
