package res;

import com.jaltetec.didgah.mobileassetcollector.R;

/** menu resources of the file module, under the names its classes use. */
public final class Menus {
    public static final int activity_pdf_viewer = R.menu.activity_pdf_viewer;
}
