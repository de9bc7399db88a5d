package fileresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** dimen resources of the file module, under the names its classes use. */
public final class WatermarkDimenResources {
    public static final int watermark_default_font_size = R.dimen.watermark_default_font_size;
    public static final int watermark_default_horizontal_spacing = R.dimen.watermark_default_horizontal_spacing;
    public static final int watermark_default_vertical_spacing = R.dimen.watermark_default_vertical_spacing;
}
