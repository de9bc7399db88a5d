/*
 * Re-exports the app's WatermarkView styleable array and its attribute indexes under fixed names,
 * so classes outside the app package can read those attributes from a TypedArray.
 */
package fileresources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Styleable of WatermarkView, under the names its class uses. */
public final class WatermarkStyleable {
    /**
     * Each index constant below is a position in this array, valid only for arrays obtained with
     * it.
     */
    public static final int[] WatermarkView = R.styleable.WatermarkView;
    public static final int WatermarkView_watermarkColor = R.styleable.WatermarkView_watermarkColor;
    public static final int WatermarkView_watermarkFontSize = R.styleable.WatermarkView_watermarkFontSize;
    public static final int WatermarkView_watermarkHorizontalSpacing = R.styleable.WatermarkView_watermarkHorizontalSpacing;
    public static final int WatermarkView_watermarkText = R.styleable.WatermarkView_watermarkText;
    public static final int WatermarkView_watermarkVerticalSpacing = R.styleable.WatermarkView_watermarkVerticalSpacing;
}
