/*
 * Keeps the PDF fragment's slider in step with the ViewPager: when a page is selected, the slider,
 * which counts pages from 1, moves to page + 1. Scroll callbacks do nothing.
 */
package viewer;

import com.jaltetec.didgah.didgahfile.view.PDFViewerFragment;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final PDFViewerFragment fragment;

    public PageChangeListener(PDFViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int page) {
        PDFViewerFragment fragment = this.fragment;
        // Comparing the rounded value first skips setting the slider when it already shows the
        // page; for example, page index 2 with a slider value of 3.0 leaves it unchanged.
        if(Math.round(fragment.slider.getValue()) != page + 1) {
            fragment.slider.setValue(((float)(page + 1)));
        }
    }

    @Override
    public final void onPageScrolled(int page, float offset, int offsetPixels) {
    }
}
