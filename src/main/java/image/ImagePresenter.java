/*
 * The constructor makes the presenter the view's touch listener. Each event then feeds both a
 * scale detector and a gesture detector, which edit the user matrix and scale and then call apply.
 * apply rebuilds the view's image matrix on every call as a fit-center base followed by the user
 * matrix. It shifts the image so a zoomed picture leaves no gap at the edges. destroy unhooks the
 * listener and drops the view.
 */
package image;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user zoom an image view with two fingers (1x to 5x), drag the zoomed image, and reset
 * it with a double tap.
 */
public final class ImagePresenter implements View.OnTouchListener {
    public ImageView imageView;
    /**
     * Zoom and pan applied after the fit-center base; identity means unzoomed.
     */
    public final Matrix matrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    /**
     * Total zoom held in matrix, kept between 1 and 5.
     */
    public float scale = 1f;

    @SuppressLint("ClickableViewAccessibility")
    public ImagePresenter(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total, then turns it back into a step: at scale 4 with a detector
                // factor of 1.5, min(5, 6) = 5, so the factor is 5/4 = 1.25 and scale becomes 5.
                // At scale 1 with 0.8 the factor is 1, so nothing changes.
                float factor = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling about the focus keeps the point between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x a drag moves nothing, and onTouch lets the parent take it.
                if (scale > 1f) {
                    // Scroll distances run from the current point back to the previous one, so
                    // they are negated to follow the finger.
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                matrix.reset();
                apply();
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, a parent pager must not take the drag.
        v.getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        // Consuming every event keeps the view's own touch handling from seeing them.
        return true;
    }

    /**
     * Keeps the zoomed image covering the view and shows it through the view's image matrix.
     */
    public void apply() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null)
            return;
        // base fits the drawable into the view, centered, as FIT_CENTER would.
        Matrix base = new Matrix();
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        base.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // src now holds the fitted image in view coordinates, and dst becomes where the zoomed
        // image lands.
        base.mapRect(src);
        matrix.mapRect(dst, src);
        float dx = 0, dy = 0;
        // Only an image wider than the view is clamped. A gap on the left pulls it left; one on
        // the right pushes it right. A narrower image keeps its offset.
        if (dst.width() > imageView.getWidth()) {
            if (dst.left > 0) dx = -dst.left;
            else if (dst.right < imageView.getWidth()) dx = imageView.getWidth() - dst.right;
        }
        if (dst.height() > imageView.getHeight()) {
            if (dst.top > 0) dy = -dst.top;
            else if (dst.bottom < imageView.getHeight()) dy = imageView.getHeight() - dst.bottom;
        }
        // The correction is folded into matrix, so the next gesture starts from the clamped
        // position.
        matrix.postTranslate(dx, dy);
        base.postConcat(matrix);
        // setImageMatrix has effect only with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(base);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void destroy() {
        imageView.setOnTouchListener(null);
        imageView = null;
    }
}
