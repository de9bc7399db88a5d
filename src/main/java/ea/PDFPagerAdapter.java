/*
 * Shows a PDF file as pager pages, one image view per page. The fields must be set before init()
 * opens the file and creates a bitmap container. Each view the pager asks for renders its page
 * into a bitmap from that container and returns the view as the page's key.
 */
package ea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import image.ImagePresenter;

import java.io.File;
import java.io.IOException;

/**
 * Pages of the PDF file at pdfPath, each rendered by PdfRenderer into a bitmap renderQuality
 * times the page size and shown zoomable in an image view.
 */
public final class PDFPagerAdapter extends PagerAdapter {
    public String pdfPath;
    public Context context;
    public PdfRenderer renderer;
    public BitmapContainer bitmapContainer;
    public float renderQuality;
    public int offScreenSize;
    public q8.PdfErrorHandler errorHandler;
    public ia.PdfScale scale;

    /**
     * Opens the file; the pager then shows no pages if it cannot be read.
     */
    public final void init() {
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
            // One slot for each off-screen page on either side plus the current one, so
            // offScreenSize 1 gives 3.
            bitmapContainer = new BitmapContainer(offScreenSize * 2 + 1);
        } catch (IOException | SecurityException exception) {
            // The renderer stays null here.
            errorHandler.onPdfError(exception);
        }
    }

    @Override
    public int getCount() {
        // With no renderer, the count is 0, so instantiateItem is never called.
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        PdfRenderer.Page page = renderer.openPage(position);
        // A 600-point-wide page at renderQuality 2.0 asks for a 1200-pixel bitmap; the cast drops
        // any fraction.
        Bitmap bitmap = bitmapContainer.get(position, (int) (page.getWidth() * renderQuality), (int) (page.getHeight() * renderQuality));
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows one open page at a time, so the next page would fail to open if this
        // one stayed open.
        page.close();
        imageView.setImageBitmap(bitmap);
        if (scale != null) {
            imageView.setScaleX(scale.scale);
            imageView.setScaleY(scale.scale);
        }
        new ImagePresenter(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // isViewFromObject matches this same view by identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
