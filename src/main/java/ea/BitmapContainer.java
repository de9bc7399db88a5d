package ea;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The page bitmaps a PDF pager keeps: count slots, one per page that can be alive at once.
 */
public final class BitmapContainer {
    public final Bitmap[] bitmaps;
    public final int count;

    public BitmapContainer(int count) {
        this.bitmaps = new Bitmap[count];
        this.count = count;
    }

    /**
     * A white bitmap of the given size for the page, in the slot that page uses.
     */
    public Bitmap get(int page, int width, int height) {
        int slot = page % count;
        Bitmap bitmap = bitmaps[slot];
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (bitmap != null)
                bitmap.recycle();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmaps[slot] = bitmap;
        }
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
