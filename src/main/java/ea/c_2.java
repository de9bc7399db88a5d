package ea;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The page bitmaps a PDF pager keeps: one slot per page that can be alive at once (a), b slots.
 */
public final class c_2 {
    public final Bitmap[] a;
    public final int b;

    public c_2(int count) {
        this.a = new Bitmap[count];
        this.b = count;
    }

    /**
     * A white bitmap of the given size for the page, in the slot that page uses.
     */
    public Bitmap get(int page, int width, int height) {
        int slot = page % b;
        Bitmap bitmap = a[slot];
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (bitmap != null)
                bitmap.recycle();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            a[slot] = bitmap;
        }
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
