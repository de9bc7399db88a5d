package progressresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** The app's R.styleable entries of FinishCircularProgressBar under the names the code uses. */
public final class FinishStyleable {
    public static final int[] FinishCircularProgressBar = R.styleable.FinishCircularProgressBar;
    public static final int FinishCircularProgressBar_show_finished_state = R.styleable.FinishCircularProgressBar_show_finished_state;
}
