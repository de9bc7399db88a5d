/*
 * Exposes the view and menu item ids of this module's image viewer, PDF viewer, file list item and
 * toolbar under local names, each read from the R.id field of the same name.
 */
package res;

import com.jaltetec.didgah.mobileassetcollector.R;

/** id resources of the file module, under the names its classes use. */
public final class Ids {
    /**
     * Each name is a layout name, or menu_ plus a menu name, then a double underscore and the
     * view's role, matching the entries of Layouts and Menus; keep that pattern when adding an id
     * so the owning resource stays evident.
     */
    public static final int activity_image_viewer__image_view = R.id.activity_image_viewer__image_view;
    public static final int activity_image_viewer__progress_bar = R.id.activity_image_viewer__progress_bar;
    public static final int activity_image_viewer__text_view = R.id.activity_image_viewer__text_view;
    public static final int activity_image_viewer__watermark_view = R.id.activity_image_viewer__watermark_view;
    public static final int activity_pdf_viewer__container = R.id.activity_pdf_viewer__container;
    public static final int didgah_file_list_item_file__image_view_download = R.id.didgah_file_list_item_file__image_view_download;
    public static final int didgah_file_list_item_file__image_view_type = R.id.didgah_file_list_item_file__image_view_type;
    public static final int didgah_file_list_item_file__text_view_name = R.id.didgah_file_list_item_file__text_view_name;
    public static final int didgah_file_list_item_file__text_view_size = R.id.didgah_file_list_item_file__text_view_size;
    public static final int fragment_pdf_viewer__container = R.id.fragment_pdf_viewer__container;
    public static final int fragment_pdf_viewer__divider = R.id.fragment_pdf_viewer__divider;
    public static final int fragment_pdf_viewer__pdf_view_pager = R.id.fragment_pdf_viewer__pdf_view_pager;
    public static final int fragment_pdf_viewer__progressBar = R.id.fragment_pdf_viewer__progressBar;
    public static final int fragment_pdf_viewer__slider = R.id.fragment_pdf_viewer__slider;
    public static final int fragment_pdf_viewer__watermark_view = R.id.fragment_pdf_viewer__watermark_view;
    public static final int menu_activity_pdf_viewer__edit_pdf_file = R.id.menu_activity_pdf_viewer__edit_pdf_file;
    public static final int menu_activity_pdf_viewer__item_download_pdf_file = R.id.menu_activity_pdf_viewer__item_download_pdf_file;
    /**
     * toolbar is the one id here without a layout prefix, so its name alone does not say which
     * layout declares it.
     */
    public static final int toolbar = R.id.toolbar;
}
