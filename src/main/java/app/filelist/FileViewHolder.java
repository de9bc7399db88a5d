/*
 * Holds the views of one file row and fills them from a FileHandler: name, size text, whether the
 * download button is enabled, and a type icon chosen from the extension. The constructor looks the
 * four views up once, and FileListAdapter.onBindViewHolder calls bindFile on every bind, so each
 * call overwrites what a recycled row showed before.
 */
package app.filelist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import file.AudioItem;
import file.FileHandler;

import res.Drawables;
import res.Ids;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView downloadButton;
    public final TextView nameView;
    public final TextView sizeView;
    public final ImageView typeIcon;

    public FileViewHolder(View view) {
        super(view);

        nameView = view.findViewById(Ids.didgah_file_list_item_file__text_view_name);
        sizeView = view.findViewById(Ids.didgah_file_list_item_file__text_view_size);
        downloadButton = view.findViewById(Ids.didgah_file_list_item_file__image_view_download);
        typeIcon = view.findViewById(Ids.didgah_file_list_item_file__image_view_type);
    }

    public final void bindFile(FragmentActivity activity, FileHandler fileHandler, boolean isAudio) {
        // Without an activity no view is changed, since getSizeText needs the activity.
        if (activity == null) return;

        nameView.setText(fileHandler.fileName);

        AudioItem audioItem = fileHandler instanceof AudioItem ? (AudioItem) fileHandler : null;

        sizeView.setVisibility(View.VISIBLE);
        sizeView.setText(fileHandler.getSizeText(activity));

        // The third argument must be true (the adapter passes false only for documents); then
        // audio items are always enabled and others only when their guid differs from the constant
        // FileClickListener checks before downloading. A generic attachment with any other guid is
        // enabled; a document never is.
        boolean canDownload = isAudio && (audioItem != null
                || !TextUtils.equals(fileHandler.guid, "00000000-0000-0000-0000-000000000000"));
        downloadButton.setEnabled(canDownload);

        int iconResId;
        String ext = fileHandler.getExtension();
        // TextUtils.isEmpty is also true for null, so a missing extension gets the unknown icon.
        if (TextUtils.isEmpty(ext)) {
            iconResId = Drawables.ic_file_type_unknown;
        } else {
            // Matching is exact and case-sensitive: "PDF" or "Jpg" matches no case and gets the
            // unknown icon.
            switch (ext) {
                case "bmp":
                    iconResId = Drawables.ic_file_type_bmp;
                    break;
                case "txt":
                    iconResId = Drawables.ic_file_type_txt;
                    break;
                case "pdf":
                    iconResId = Drawables.ic_file_type_pdf;
                    break;
                case "doc":
                case "docx":
                    iconResId = Drawables.ic_file_type_doc;
                    break;
                case "htm":
                case "html":
                case "mht":
                case "mth":
                    iconResId = Drawables.ic_file_type_html;
                    break;
                case "rar":
                    iconResId = Drawables.ic_file_type_rar;
                    break;
                case "zip":
                    iconResId = Drawables.ic_file_type_zip;
                    break;
                case "xls":
                case "xlsx":
                    iconResId = Drawables.ic_file_type_xls;
                    break;
                case "ppt":
                case "pptx":
                    iconResId = Drawables.ic_file_type_ppt;
                    break;
                case "gif":
                    iconResId = Drawables.ic_file_type_gif;
                    break;
                case "png":
                    iconResId = Drawables.ic_file_type_png;
                    break;
                case "jpg":
                case "jpeg":
                    iconResId = Drawables.ic_file_type_jpg;
                    break;
                case "tif":
                case "tiff":
                    iconResId = Drawables.ic_file_type_tiff;
                    break;
                case "aac":
                case "3gp":
                    // The aac/3gp icon needs an AudioItem with documentInfo.directory true, the
                    // same test onFileReady uses to open the audio player; any other aac or 3gp
                    // file gets the general media icon.
                    if (audioItem != null && audioItem.documentInfo.directory) {
                        iconResId = Drawables.ic_file_type_aac_3gp;
                    } else {
                        iconResId = Drawables.ic_file_type_media;
                    }
                    break;
                case "mp3":
                    iconResId = Drawables.ic_file_type_music;
                    break;
                case "eml":
                    iconResId = Drawables.ic_file_type_eml;
                    break;

                default:
                    iconResId = Drawables.ic_file_type_unknown;
                    break;
            }
        }
        typeIcon.setImageResource(iconResId);
    }
}
