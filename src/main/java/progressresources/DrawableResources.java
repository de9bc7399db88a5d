package progressresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.drawable under the names the code uses. */
public final class DrawableResources {
    public static final int ic_progress_finished = R.drawable.ic_progress_finished;
}
