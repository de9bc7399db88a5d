package app.res;

import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * String resource ids used by the shared helpers.
 */
public abstract class StringResources {
    public static final int yes = R.string.yes;
    public static final int no = R.string.no;
}
