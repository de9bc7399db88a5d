package app.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.coordinator.ListenerAdapter;
import app.network.FileTokenKind;
import app.network.FileTokenParam;
import app.prirolia.PriroLiaCallback;
import app.util.DocumentInfo;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The "add attachment" sheet (gallery, camera, file, voice recorder). It is its own listener: the
 * chosen item starts its picker from callback's fragment (OnboardingClickListener case 7), whose
 * onActivityResult takes the result.
 */
public class AddAttachmentBottomSheetDialog extends ItemsBottomSheetDialog {
    public PriroLiaCallback callback;
    public String authoritySuffix = ".didgahfile.fileprovider";
    public ArrayList<String> validFileTypes;
    public ArrayList<String> invalidFileTypes;

    /** The recorder needs RECORD_AUDIO; the fragment answers through onPermissionGranted. */
    public void openVoiceRecorder() {
        if (callback != null && callback.fragment.getActivity() != null) {
            callback.fragment.requestPermission(504, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    public void onPermissionGranted() {
        Fragment fragment = callback != null ? callback.fragment : null;
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), VoiceRecorderActivity.class);
        intent.putExtra("key_authority_suffix", authoritySuffix);
        fragment.startActivityForResult(intent, VoiceRecorderActivity.requestCode);
    }

    /** Lower-case extensions without a leading dot; null stays null. */
    public static ArrayList<String> normalizeFileTypes(List<String> fileTypes) {
        if (fileTypes == null) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        for (String type : fileTypes) {
            if (type != null) {
                result.add(type.trim().replace(".", "").toLowerCase(Locale.US));
            }
        }
        return result;
    }

    /**
     * True when the extension of name (a file name or a bare extension) is missing from a non-empty
     * valid list or is in the invalid list; showMessage then tells the user.
     */
    public static boolean isFileTypeRestricted(Context context, String name, boolean showMessage, List<String> validFileTypes, List<String> invalidFileTypes) {
        String extension = name == null ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        boolean restricted = (!TextUtilsExt.isNullOrEmpty(validFileTypes) && !validFileTypes.contains(extension))
                || (invalidFileTypes != null && invalidFileTypes.contains(extension));
        if (restricted && showMessage && context != null) {
            Toast.makeText(context, R.string.dialog_add_file__error_invalid_file_type, Toast.LENGTH_LONG).show();
        }
        return restricted;
    }

    /**
     * Measures a captured photo off the main thread, then closes the "preparing" dialog and adds it
     * to the fragment's attachment list.
     */
    public static void prepareFile(final FragmentActivity activity, final DocumentInfo document, final PriroLiaCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = 0;
                try (InputStream in = document.openInputStream(activity)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while (in != null && (count = in.read(buffer)) > 0) {
                        size += count;
                    }
                } catch (IOException e) {
                    size = 0;
                }
                document.size = size;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Fragment progress = activity.getSupportFragmentManager().findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress");
                        if (progress instanceof DialogFragment) {
                            ((DialogFragment) progress).dismissAllowingStateLoss();
                        }
                        if (callback.fragment.binding == null) {
                            return;
                        }
                        ListenerAdapter holder = callback.fragment.attachmentHolder;
                        FileTokenParam target = holder != null ? (FileTokenParam) holder.target : null;
                        int id = target != null && target.kind == FileTokenKind.ATTACHMENT ? target.id : 0;
                        callback.fragment.binding.attachmentRecyclerView.addFiles(id, TextUtilsExt.listOf(document));
                    }
                });
            }
        }).start();
    }
}
