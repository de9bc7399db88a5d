/*
 * Dispatches view clicks for many unrelated screens through one listener. The constructor fixes an
 * integer action code and a target object, and onClick switches on that code, casts the target to
 * the class the code expects and runs that screen's handler. The codes cover leaving onboarding
 * for the main screen, clearing or masking text fields, toggling a scanner torch, saving the
 * chosen operation center before a camera permission request, building an attachment sheet,
 * launching gallery, camera, file picker or voice recorder from a sheet item, starting and
 * stopping audio recording, forwarding a list action and showing an editor tooltip. A target of
 * the wrong class makes the cast throw ClassCastException at click time, and any code other than 0
 * to 10 falls through to the editor tooltip branch.
 */
package com.jaltetec.didgah.common.onboarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.VoiceRecorderFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.inspection.InspectionActivity;
import com.jaltetec.didgah.mobileassetcollector.inspection.SelectInspectionInitialDataFragment;
import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.DropdownMenuIconDelegate;
import com.google.gson.Gson;
import com.google.android.material.textfield.PasswordToggleIconDelegate;

import app.dialog.AddAttachmentBottomSheetDialog;
import app.dialog.BottomSheetItem;
import app.dialog.BottomSheetItemViewHolder;
import app.permission.ConfirmDialog;
import app.dialog.ItemsBottomSheetDialog;

import app.prirolia.PriroLiaCallback;

import lanvimex.LanviMexFragment;

import inspection.InspectionFragment;
import inspection.LocationChip;

import app.util.TextUtilsExt;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import recycler.RecyclerActionListener;

import resources.DrawableResources;
import resources.StringResources;

/**
 * Shared click listener; {@link #type} selects which screen's handler runs on {@link #data}.
 */
public final class OnboardingClickListener implements View.OnClickListener {

    /**
     * Action code chosen at construction; an instance always runs the same switch branch on every
     * click.
     */
    public final int type;
    /**
     * Object the chosen branch casts and acts on; its runtime class must match what that branch
     * expects.
     */
    public final Object data;

    /**
     * Neither argument is checked here, so a code paired with the wrong target fails only when the
     * view is clicked.
     */
    public OnboardingClickListener(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int action = type;
        // Off-state torch icon, shared by cases 4 and 9 for when the torch is being switched off.
        int lightIcon = R.drawable.ic_light_off;
        Object target = data;
        switch (action) {
            // Opens the main screen and finishes the hosting activity, removing it from the back
            // stack so Back does not return to onboarding.
            case 0:
                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) target;
                // A detached fragment has no activity, and the click then does nothing.
                if (onBoardingFragment.getActivity() != null) {
                    onBoardingFragment.startActivity(new Intent(onBoardingFragment.getActivity(), MainActivity.class));
                    onBoardingFragment.getActivity().finish();
                    return;
                }
                return;
            // Empties the delegate's field and refreshes its icon; with no field attached, the
            // click does nothing.
            case 1:
                com.google.android.material.textfield.ClearTextIconDelegate clearTextDelegate = (com.google.android.material.textfield.ClearTextIconDelegate) target;
                EditText editText = clearTextDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Runs after the clear so the icon reflects the now-empty text.
                    clearTextDelegate.refreshIconState();
                    return;
                }
                return;
            // Only forwards the click to the delegate.
            case 2:
                ((DropdownMenuIconDelegate) target).t();
                return;
            // Toggles masking of the delegate's field.
            case 3:
                PasswordToggleIconDelegate passwordToggleDelegate = (PasswordToggleIconDelegate) target;
                TextView textView = passwordToggleDelegate.editText;
                if (textView != null) {
                    // The cursor position is read before the transformation method is swapped and
                    // restored afterwards, so the cursor stays put; a negative value means no
                    // selection and skips the restore.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = passwordToggleDelegate.editText;
                    // A field that is not masked becomes masked, and a masked one is shown as
                    // plain text: a first click on plain text masks it, and the next click unmasks
                    // it.
                    if (currentTextView == null || !(currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggleDelegate.editText.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.refreshIconState();
                    return;
                }
                return;
            // Flips flashSupported; the old value picks the icon, so false before becomes true
            // with the on icon, and true before becomes false with the off icon.
            case 4:
                InspectionFragment inspectionFragment = (InspectionFragment) target;
                boolean flashOn = inspectionFragment.flashSupported;
                inspectionFragment.flashSupported = !flashOn;
                if (!flashOn) {
                    lightIcon = R.drawable.ic_light_on;
                }
                inspectionFragment.flashButton.setImageResource(lightIcon);
                // The torch is set from the new value, keeping torch and icon in agreement.
                inspectionFragment.barcodeFragment.setTorch(inspectionFragment.flashSupported);
                return;
            // Saves the chosen operation center, then moves on to the camera permission request.
            case 5:
                SelectInspectionInitialDataFragment selectInspectionInitialDataFragment = (SelectInspectionInitialDataFragment) target;
                Context context = selectInspectionInitialDataFragment.getActivity();
                // Only the first token of the operation center field is used.
                LocationChip operationCenter = (LocationChip) selectInspectionInitialDataFragment.operationCenterTokenView.getTokens().get(0);
                androidx.emoji2.text.PreferencesFile sharedPreference = new androidx.emoji2.text.PreferencesFile(null, 1);
                if (context != null) {
                    // The chip is stored as Gson JSON; a null chip stores null under the key.
                    String operationCenterJson = operationCenter != null ? new Gson().toJson(operationCenter) : null;
                    // An empty or null fileName selects the app's default shared preferences, and
                    // any other name selects a private preferences file of that name; commit
                    // writes synchronously before the permission request.
                    String str = sharedPreference.fileName;
                    (TextUtils.isEmpty(str) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(str, 0)).edit().putString("key_selected_operation_center", operationCenterJson).commit();
                }
                // These two calls run even when the context was null and nothing was saved;
                // requireActivity throws if the fragment is detached, and the cast requires the
                // host to be InspectionActivity.
                TextUtilsExt.hideKeyboard(selectInspectionInitialDataFragment.getActivity());
                ((InspectionActivity) selectInspectionInitialDataFragment.requireActivity()).requestCameraPermission();
                return;
            case 6:
                // Builds the attachment sheet, wires it to the fragment and shows it.
                PriroLiaFragment priroLiaFragment = (PriroLiaFragment) target;
                if (priroLiaFragment.getActivity() != null) {
                    TextUtilsExt.hideKeyboard(priroLiaFragment.getActivity());
                    // With these four codes, the loop adds gallery, take photo, pick file and
                    // voice recorder items, in that order.
                    int[] itemTypes = {0, 1, 2, 3};
                    AddAttachmentBottomSheetDialog attachmentDialog = new AddAttachmentBottomSheetDialog();
                    attachmentDialog.columnCount = 2;
                    ArrayList arrayList = new ArrayList();
                    for (int index = 0; index < 4; index++) {
                        int itemType = itemTypes[index];
                        if (itemType != 0) {
                            if (itemType != 1) {
                                if (itemType != 2) {
                                    if (itemType != 3) {
                                        if (itemType != 4) {
                                            if (itemType == 5) {
                                                arrayList.add(new BottomSheetItem(5, DrawableResources.ic_bottom_sheet_add_item_remove, StringResources.bottom_sheet_dialog_add_item__remove_title));
                                            }
                                        } else {
                                            arrayList.add(new BottomSheetItem(4, DrawableResources.ic_smart_file, StringResources.bottom_sheet_dialog_add_item__smart_file_title));
                                        }
                                    } else {
                                        arrayList.add(new BottomSheetItem(3, DrawableResources.ic_voice_recorder, StringResources.bottom_sheet_dialog_add_item__voice_recorder_title));
                                    }
                                } else {
                                    arrayList.add(new BottomSheetItem(2, DrawableResources.ic_pick_file, StringResources.bottom_sheet_dialog_add_item__pick_file_title));
                                }
                            } else {
                                arrayList.add(new BottomSheetItem(1, DrawableResources.ic_camera, StringResources.bottom_sheet_dialog_add_item__take_photo_title));
                            }
                        } else {
                            arrayList.add(new BottomSheetItem(0, DrawableResources.ic_photo, StringResources.bottom_sheet_dialog_add_item__gallery_title));
                        }
                    }
                    attachmentDialog.items = arrayList;
                    // The dialog serves as its own listener, and the callback is the fragment's
                    // resultCallback; case 7 later reaches both through listener.callback.
                    attachmentDialog.listener = attachmentDialog;
                    attachmentDialog.callback = priroLiaFragment.resultCallback;
                    // The dialog is stored on the fragment, and the block below and the show call
                    // read it back from there.
                    priroLiaFragment.attachmentHandler = attachmentDialog;
                    Configuration configuration = priroLiaFragment.operationCenterDialog;
                    // File type rules are applied only when both the configuration and its
                    // validation info are present; otherwise the dialog keeps its own valid and
                    // invalid lists.
                    if (configuration != null && configuration.fileTypeValidationInfo != null) {
                        attachmentDialog.validFileTypes = AddAttachmentBottomSheetDialog.normalizeFileTypes(configuration.fileTypeValidationInfo.validFileTypes);
                        AddAttachmentBottomSheetDialog attachmentHandler = priroLiaFragment.attachmentHandler;
                        List<String> invalidFileTypes = priroLiaFragment.operationCenterDialog.fileTypeValidationInfo.invalidFileTypes;
                        attachmentHandler.invalidFileTypes = AddAttachmentBottomSheetDialog.normalizeFileTypes(invalidFileTypes);
                    }
                    // Shown with a fixed tag through the activity's fragment manager.
                    priroLiaFragment.attachmentHandler.show(priroLiaFragment.getActivity().getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");
                    return;
                }
                return;
            // Handles a tap on a sheet item: the sheet is dismissed first, then the tapped item's
            // type picks the action.
            case 7:
                BottomSheetItemViewHolder viewHolder = (BottomSheetItemViewHolder) target;
                ItemsBottomSheetDialog itemsDialog = viewHolder.dialog;
                Dialog dialog = itemsDialog.getDialog();
                if (dialog instanceof BottomSheetDialog) {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                    boolean behaviorFlag = bottomSheetDialog.getBehavior().isHideable();
                }
                itemsDialog.dismiss();
                // With no listener, or with no callback on it, the tap only dismisses the sheet.
                AddAttachmentBottomSheetDialog attachmentListener = itemsDialog.listener;
                if (attachmentListener != null) {
                    // The adapter position indexes the dialog's items list, so with case 6's list,
                    // position 1 is the take photo item.
                    BottomSheetItem item = (BottomSheetItem) itemsDialog.items.get(viewHolder.getAdapterPosition());
                    PriroLiaCallback priroLiaCallback = attachmentListener.callback;
                    if (priroLiaCallback != null) {
                        Fragment fragment = priroLiaCallback.fragment;
                        int itemType = item.type;
                        // Gallery: an OPEN_DOCUMENT request for openable local images with
                        // multiple selection allowed; the result returns to the fragment under
                        // request code 501.
                        if (itemType == 0) {
                            if (fragment.getActivity() != null) {
                                Intent galleryIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                                galleryIntent.setType("image/*");
                                galleryIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                                galleryIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                                galleryIntent.addCategory("android.intent.category.OPENABLE");
                                // Checking for a handling activity first gives a toast on devices
                                // without one, rather than an ActivityNotFoundException from
                                // startActivityForResult.
                                if (galleryIntent.resolveActivity(attachmentListener.callback.fragment.getActivity().getPackageManager()) != null) {
                                    attachmentListener.callback.fragment.startActivityForResult(galleryIntent, 501);
                                } else {
                                    Toast.makeText(attachmentListener.callback.fragment.getActivity(), StringResources.error_cannot_open_gallery, 1).show();
                                }
                            }
                        } else if (itemType == 1) {
                            if (fragment.getActivity() != null) {
                                // Stripping the dot gives "jpg", the extension checked against the
                                // valid and invalid lists; a restricted type stops here, and no
                                // camera is launched.
                                String extension = ".jpg".replace(".", "");
                                if (!AddAttachmentBottomSheetDialog.isFileTypeRestricted(attachmentListener.callback.fragment.getActivity(), extension, false, attachmentListener.validFileTypes, attachmentListener.invalidFileTypes)) {
                                    Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    // The resolved activity info supplies the camera app's package
                                    // name, which the URI grant below needs.
                                    ActivityInfo resolveActivityInfo = captureIntent.resolveActivityInfo(attachmentListener.callback.fragment.getActivity().getPackageManager(), 65536);
                                    if (resolveActivityInfo != null) {
                                        try {
                                            Context activityContext = attachmentListener.callback.fragment.getActivity();
                                            File file = null;
                                            if (activityContext != null) {
                                                // The name is "JPEG_" plus a yyyyMMdd_HHmmss stamp
                                                // formatted with Locale.US, so the stamp does not
                                                // follow the device locale, then createTempFile's
                                                // unique part and ".jpg", in the external cache
                                                // directory.
                                                file = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_", ".jpg", activityContext.getExternalCacheDir());
                                            }
                                            Context providerContext = attachmentListener.callback.fragment.getActivity();
                                            Uri uri = null;
                                            if (providerContext != null) {
                                                // The content URI's authority is the package name
                                                // followed by the dialog's authoritySuffix.
                                                uri = FileProvider.getUriForFile(providerContext, providerContext.getPackageName() + attachmentListener.authoritySuffix, file);
                                            }
                                            captureIntent.putExtra("output", uri);
                                            // Grants the resolved camera package access to the
                                            // URI, so it can write the photo to a file this app
                                            // owns.
                                            attachmentListener.callback.fragment.getActivity().grantUriPermission(resolveActivityInfo.packageName, uri, 3);
                                            // The photo result returns to the fragment under
                                            // request code 500.
                                            attachmentListener.callback.fragment.startActivityForResult(captureIntent, 500);
                                            // Kept on the fragment, so the photo's location
                                            // outlives this method.
                                            attachmentListener.callback.fragment.fileUri = uri;
                                        } catch (IOException e) {
                                            Toast.makeText(attachmentListener.callback.fragment.getActivity(), StringResources.error_cannot_open_camera, 1).show();
                                        }
                                    } else {
                                        Toast.makeText(attachmentListener.callback.fragment.getActivity(), StringResources.error_cannot_open_camera, 1).show();
                                    }
                                }
                            }
                        } else if (itemType == 2) {
                            // File picker: the same OPEN_DOCUMENT request as the gallery, but for
                            // any MIME type, returned under request code 502.
                            if (fragment.getActivity() != null) {
                                Intent pickerIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                                pickerIntent.setType("*/*");
                                pickerIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                                pickerIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                                pickerIntent.addCategory("android.intent.category.OPENABLE");
                                if (pickerIntent.resolveActivity(attachmentListener.callback.fragment.getActivity().getPackageManager()) != null) {
                                    attachmentListener.callback.fragment.startActivityForResult(pickerIntent, 502);
                                } else {
                                    Toast.makeText(attachmentListener.callback.fragment.getActivity(), StringResources.error_cannot_open_file_picker, 1).show();
                                }
                            }
                        } else if (itemType == 3) {
                            // The voice recorder is opened by the dialog itself.
                            attachmentListener.openVoiceRecorder();
                        }
                        // Other item types, such as smart files, need no action here.
                    }
                }
                return;
            case 8:
                // Each click toggles recording: when idle it starts a recording, and when
                // recording it stops and returns the file.
                VoiceRecorderFragment voiceRecorderFragment = (VoiceRecorderFragment) target;
                if (!voiceRecorderFragment.isRecording) {
                    // A detached fragment cannot start recording, and the click is ignored.
                    if (voiceRecorderFragment.getActivity() == null) {
                        return;
                    }
                    // A new recorder is made for each recording and released and cleared on stop, or
                    // when it fails to start.
                    voiceRecorderFragment.mediaRecorder = new MediaRecorder();
                    try {
                        // Creates recordedFile, whose path setOutputFile reads two calls later.
                        voiceRecorderFragment.createRecordedFile();
                        voiceRecorderFragment.mediaRecorder.setAudioSource(1);
                        voiceRecorderFragment.mediaRecorder.setOutputFile(voiceRecorderFragment.recordedFile.getPath());
                        voiceRecorderFragment.mediaRecorder.setAudioChannels(1);
                        voiceRecorderFragment.mediaRecorder.setOutputFormat(6);
                        voiceRecorderFragment.mediaRecorder.setAudioEncoder(3);
                        voiceRecorderFragment.mediaRecorder.setAudioSamplingRate(44100);
                        voiceRecorderFragment.mediaRecorder.setAudioEncodingBitRate(192000);
                        try {
                            // A failure in prepare or start releases and clears the recorder and
                            // shows a toast; isRecording stays false, so the next click tries
                            // again.
                            voiceRecorderFragment.mediaRecorder.prepare();
                            voiceRecorderFragment.mediaRecorder.start();
                            voiceRecorderFragment.recordButton.setImageResource(DrawableResources.ic_voice_record_stop);
                            voiceRecorderFragment.chronometer.start();
                            // Resetting the base to the current elapsed time makes the timer count
                            // from zero for this recording.
                            voiceRecorderFragment.chronometer.setBase(SystemClock.elapsedRealtime());
                            // Set only after the recorder has started, so the stop path never acts
                            // on a recorder that failed to start.
                            voiceRecorderFragment.isRecording = true;
                            return;
                        } catch (Exception exception) {
                            voiceRecorderFragment.mediaRecorder.release();
                            voiceRecorderFragment.mediaRecorder = null;
                            Toast.makeText(voiceRecorderFragment.getActivity(), StringResources.fragment_voice_recorder__error_start_recorder_voice, 0).show();
                            return;
                        }
                    } catch (IOException ioException) {
                        // An IOException from creating the file or setting the output gets the
                        // same cleanup and toast as a failed start.
                        voiceRecorderFragment.mediaRecorder.release();
                        voiceRecorderFragment.mediaRecorder = null;
                        Toast.makeText(voiceRecorderFragment.getActivity(), StringResources.fragment_voice_recorder__error_start_recorder_voice, 0).show();
                        return;
                    }
                }
                FragmentActivity activity = voiceRecorderFragment.getActivity();
                // The stop path runs only while the fragment is attached and a recording is in
                // progress.
                if (activity == null || !voiceRecorderFragment.isRecording) {
                    return;
                }
                voiceRecorderFragment.chronometer.stop();
                boolean recorded = true;
                try {
                    voiceRecorderFragment.mediaRecorder.stop();
                } catch (RuntimeException e) {
                    // Stopped before any audio was captured: the file holds no recording.
                    recorded = false;
                }
                // Release and clear happen whether or not stop succeeded, so each recording gets a
                // fresh recorder.
                voiceRecorderFragment.mediaRecorder.release();
                voiceRecorderFragment.mediaRecorder = null;
                voiceRecorderFragment.recordButton.setImageResource(DrawableResources.ic_voice_record_start);
                voiceRecorderFragment.isRecording = false;
                // Nothing goes back then, and the next click records again.
                if (!recorded) {
                    return;
                }
                Intent resultIntent = new Intent();
                Context recorderContext = voiceRecorderFragment.getActivity();
                String packageName = voiceRecorderFragment.getActivity().getPackageName();
                // The authority suffix comes from the launching intent's key_authority_suffix
                // extra, or ".didgahfile.fileprovider" when that extra is absent; a package "p"
                // with no extra gives the authority "p.didgahfile.fileprovider".
                String stringExtra = voiceRecorderFragment.getActivity().getIntent().hasExtra("key_authority_suffix") ? voiceRecorderFragment.getActivity().getIntent().getStringExtra("key_authority_suffix") : ".didgahfile.fileprovider";
                StringBuilder sb = new StringBuilder();
                sb.append(packageName);
                sb.append(stringExtra);
                Uri recordedUri = FileProvider.getUriForFile(recorderContext, sb.toString(), voiceRecorderFragment.recordedFile);
                resultIntent.setData(recordedUri);
                // The recorded file's length in bytes travels with the URI.
                resultIntent.putExtra("key_voice_recorded_file_size", voiceRecorderFragment.recordedFile.length());
                // The result is set before finish, so the caller receives the URI and size when
                // this activity closes.
                voiceRecorderFragment.getActivity().setResult(-1, resultIntent);
                voiceRecorderFragment.getActivity().finish();
                return;
            case 9:
                // The same torch toggle as case 4, driven by mIsReady: false before turns the
                // torch on with the on icon, and true before turns it off with the off icon.
                LanviMexFragment lanviMexFragment = (LanviMexFragment) target;
                boolean wasReady = lanviMexFragment.mIsReady;
                lanviMexFragment.mIsReady = !wasReady;
                lanviMexFragment.mFlashButton.setImageResource(!wasReady ? R.drawable.ic_light_on : lightIcon);
                lanviMexFragment.mBarcodeFragment.setTorch(lanviMexFragment.mIsReady);
                return;
            case 10:
                // Forwards the click to the list's action listener; with no listener set, nothing
                // happens.
                CustomRecyclerView customRecyclerView = (CustomRecyclerView) target;
                int defaultState = CustomRecyclerView.DEFAULT_STATE;
                RecyclerActionListener actionListener = customRecyclerView.actionListener;
                if (actionListener != null) {
                    actionListener.onActionClick();
                    return;
                }
                return;
            // Every code not matched above reaches this branch and shows the editor's tooltip
            // dialog.
            default:
                CKEditorFragment ckEditorFragment = (CKEditorFragment) target;
                if (ckEditorFragment.getActivity() != null) {
                    // A cancelable confirm dialog with the tooltip message, no positive button
                    // title, a return-labelled negative button and no listener.
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.messageResId = StringResources.fragment_ckeditor_dialog_tooltip_message;
                    confirmDialog.positiveButtonTitle = null;
                    confirmDialog.cancelable = true;
                    confirmDialog.negativeButtonTitle = ckEditorFragment.getString(StringResources.dialog__negative_button_title_return);
                    confirmDialog.listener = null;
                    // Shown with an empty tag, and only while the fragment is attached.
                    confirmDialog.show(ckEditorFragment.getActivity().getSupportFragmentManager(), "");
                    return;
                }
                return;
        }
    }
}
