package progressresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.attr under the names the code uses. */
public final class ThemeAttributes {
    public static final int colorAccent = R.attr.colorAccent;
}
