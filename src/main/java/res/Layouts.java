package res;

import com.jaltetec.didgah.mobileassetcollector.R;

/** layout resources of the file module, under the names its classes use. */
public final class Layouts {
    public static final int activity_image_viewer = R.layout.activity_image_viewer;
    public static final int activity_pdf_viewer = R.layout.activity_pdf_viewer;
    public static final int didgah_file_list_item_file = R.layout.didgah_file_list_item_file;
    public static final int fragment_pdf_viewer = R.layout.fragment_pdf_viewer;
}
