/*
 * Exposes the app's drawable resource ids to this module's classes under short local names, one
 * public static int per drawable: a back icon, a remove icon and a set of icons per file type.
 * Nothing is computed here; each value is read from R.drawable.
 */
package res;

import com.jaltetec.didgah.mobileassetcollector.R;

/** drawable resources of the file module, under the names its classes use. */
public final class Drawables {
    /**
     * Each constant is bound to the R.drawable field of the same name, so renaming or deleting a
     * drawable resource becomes a compile error here rather than a missing image at run time.
     */
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_file_type_aac_3gp = R.drawable.ic_file_type_aac_3gp;
    public static final int ic_file_type_bmp = R.drawable.ic_file_type_bmp;
    public static final int ic_file_type_doc = R.drawable.ic_file_type_doc;
    public static final int ic_file_type_eml = R.drawable.ic_file_type_eml;
    public static final int ic_file_type_gif = R.drawable.ic_file_type_gif;
    public static final int ic_file_type_html = R.drawable.ic_file_type_html;
    public static final int ic_file_type_jpg = R.drawable.ic_file_type_jpg;
    public static final int ic_file_type_media = R.drawable.ic_file_type_media;
    public static final int ic_file_type_music = R.drawable.ic_file_type_music;
    public static final int ic_file_type_pdf = R.drawable.ic_file_type_pdf;
    public static final int ic_file_type_png = R.drawable.ic_file_type_png;
    public static final int ic_file_type_ppt = R.drawable.ic_file_type_ppt;
    public static final int ic_file_type_rar = R.drawable.ic_file_type_rar;
    public static final int ic_file_type_tiff = R.drawable.ic_file_type_tiff;
    public static final int ic_file_type_txt = R.drawable.ic_file_type_txt;
    public static final int ic_file_type_unknown = R.drawable.ic_file_type_unknown;
    public static final int ic_file_type_xls = R.drawable.ic_file_type_xls;
    public static final int ic_file_type_zip = R.drawable.ic_file_type_zip;
    public static final int ic_remove = R.drawable.ic_remove;
}
