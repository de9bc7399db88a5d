package fileresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** color resources of the file module, under the names its classes use. */
public final class ColorResources {
    public static final int watermark_default_color = R.color.watermark_default_color;
}
