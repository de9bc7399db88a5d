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
 * Pages of the PDF file at path b, each rendered by PdfRenderer into a bitmap g times the page
 * size and shown zoomable in an image view.
 */
public final class a_2 extends PagerAdapter {
    public String b;
    public Context c;
    public PdfRenderer d;
    public c_2 e;
    public float g;
    public int h;
    public q8.d_2 i;
    public ia.a_2 j;

    /**
     * Opens the file; the pager then shows no pages if it cannot be read.
     */
    public final void i() {
        try {
            d = new PdfRenderer(ParcelFileDescriptor.open(new File(b), ParcelFileDescriptor.MODE_READ_ONLY));
            e = new c_2(h * 2 + 1);
        } catch (IOException | SecurityException exception) {
            i.onPdfError(exception);
        }
    }

    @Override
    public int getCount() {
        return d == null ? 0 : d.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(c);
        PdfRenderer.Page page = d.openPage(position);
        Bitmap bitmap = e.get(position, (int) (page.getWidth() * g), (int) (page.getHeight() * g));
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        imageView.setImageBitmap(bitmap);
        if (j != null) {
            imageView.setScaleX(j.a);
            imageView.setScaleY(j.a);
        }
        new ImagePresenter(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
