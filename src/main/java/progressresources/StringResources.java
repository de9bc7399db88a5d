package progressresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.string under the names the code uses. */
public final class StringResources {
    public static final int finish_circular_progress_bar_text = R.string.finish_circular_progress_bar_text;
}
