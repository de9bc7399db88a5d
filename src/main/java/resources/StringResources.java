/*
 * Exposes the string ids for settings, the add-item bottom sheet, errors from camera, gallery,
 * file picker and voice recorder, an exit confirmation and an editor tooltip, each bound to the
 * R.string field of the same name.
 */
package resources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.string under the names the code uses. */
public final class StringResources {
    public static final int activity_settings__message_create_zip_error = R.string.activity_settings__message_create_zip_error;
    /**
     * Six entries share the bottom_sheet_dialog_add_item__ prefix, one title per action of that
     * sheet: gallery, file picking, removal, smart file, taking a photo and voice recording.
     */
    public static final int bottom_sheet_dialog_add_item__gallery_title = R.string.bottom_sheet_dialog_add_item__gallery_title;
    public static final int bottom_sheet_dialog_add_item__pick_file_title = R.string.bottom_sheet_dialog_add_item__pick_file_title;
    public static final int bottom_sheet_dialog_add_item__remove_title = R.string.bottom_sheet_dialog_add_item__remove_title;
    public static final int bottom_sheet_dialog_add_item__smart_file_title = R.string.bottom_sheet_dialog_add_item__smart_file_title;
    public static final int bottom_sheet_dialog_add_item__take_photo_title = R.string.bottom_sheet_dialog_add_item__take_photo_title;
    public static final int bottom_sheet_dialog_add_item__voice_recorder_title = R.string.bottom_sheet_dialog_add_item__voice_recorder_title;
    public static final int confirm_loosing_data_after_exit_string = R.string.confirm_loosing_data_after_exit_string;
    public static final int dialog__negative_button_title_return = R.string.dialog__negative_button_title_return;
    /**
     * The three error_cannot_open_ entries give one message per source that can fail to open:
     * camera, file picker and gallery.
     */
    public static final int error_cannot_open_camera = R.string.error_cannot_open_camera;
    public static final int error_cannot_open_file_picker = R.string.error_cannot_open_file_picker;
    public static final int error_cannot_open_gallery = R.string.error_cannot_open_gallery;
    public static final int fragment_ckeditor_dialog_tooltip_message = R.string.fragment_ckeditor_dialog_tooltip_message;
    public static final int fragment_voice_recorder__error_start_recorder_voice = R.string.fragment_voice_recorder__error_start_recorder_voice;
}
