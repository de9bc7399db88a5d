package viewer;

import com.jaltetec.didgah.didgahfile.view.PDFViewerFragment;

import pager.PageListener;

public final class PageChangeListener implements PageListener {

    public final PDFViewerFragment fragment;

    public PageChangeListener(PDFViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int page) {
        PDFViewerFragment fragment = this.fragment;
        // Pages are zero-based and the slider is one-based, so page 0 is value 1. The slider is
        // set only when its rounded value differs.
        if(Math.round(fragment.slider.getValue()) != page + 1) {
            fragment.slider.setValue(((float)(page + 1)));
        }
    }

    @Override
    public final void onPageScrolled(int page, float offset) {
    }
}
