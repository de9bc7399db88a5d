package progressresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.layout under the names the code uses. */
public final class LayoutResources {
    public static final int finish_circular_progress = R.layout.finish_circular_progress;
}
