package res;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Launcher-style art of the file module, under the names its classes use. */
public final class Mipmaps {
    public static final int ic_back = R.drawable.ic_back;
}
