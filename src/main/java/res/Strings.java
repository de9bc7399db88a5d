/*
 * Exposes the string ids for this module's download dialogs, attachment and body-file errors and
 * file-opening messages under local names, each read from the R.string field of the same name.
 */
package res;

import com.jaltetec.didgah.mobileassetcollector.R;

/** string resources of the file module, under the names its classes use. */
public final class Strings {
    /**
     * The dialog_ and error__ prefixes group entries by where the text appears; names must match
     * the string resources exactly, or this class fails to compile.
     */
    public static final int dialog_download_attachment__title = R.string.dialog_download_attachment__title;
    public static final int dialog_download_body_file__title = R.string.dialog_download_body_file__title;
    public static final int dialog_download_body_file__title_open = R.string.dialog_download_body_file__title_open;
    public static final int error__view_attachment_access_denied = R.string.error__view_attachment_access_denied;
    public static final int error__view_attachment_file_has_issue_from_server = R.string.error__view_attachment_file_has_issue_from_server;
    public static final int error__view_body_file_access_denied = R.string.error__view_body_file_access_denied;
    public static final int file_appropriate_app_not_installed = R.string.file_appropriate_app_not_installed;
    public static final int file_cannot_open = R.string.file_cannot_open;
    public static final int fragment_draft_send__message_invalid_file_size = R.string.fragment_draft_send__message_invalid_file_size;
}
