package progressresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.dimen under the names the code uses. */
public final class FinishDimenResources {
    public static final int finish_circular_progress_bar__image_view_finish_margin = R.dimen.finish_circular_progress_bar__image_view_finish_margin;
}
