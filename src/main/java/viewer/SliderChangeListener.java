package viewer;

import com.google.android.material.slider.Slider;
import com.jaltetec.didgah.didgahfile.view.PDFViewerFragment;

/**
 * Moves the PDF pager to the page the user picks on the one-based slider.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final PDFViewerFragment fragment;

    public SliderChangeListener(PDFViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        if (fromUser && fragment.pdfViewPager.getCurrentItem() != Math.round(value) - 1)
            fragment.pdfViewPager.setCurrentItem(Math.round(value) - 1);
    }
}
