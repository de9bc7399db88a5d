/*
 * Builds the transform that maps a view's local coordinates into those of an enclosing
 * CoordinatorLayout. It walks up the parent chain and accumulates each step into a caller-supplied
 * Matrix.
 */
package app.coordinator;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantOffsetUtils {

    public final static ThreadLocal rectCache;
    public final static ThreadLocal matrixCache;

    static {
        rectCache = new ThreadLocal<>();
        matrixCache = new ThreadLocal<>();
    }

    public static void getDescendantMatrix(final CoordinatorLayout coordinatorLayout, final View view, final Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View && parent != coordinatorLayout) {
            final View view2 = (View) parent;
            // Recursing before the pre-operations below puts each ancestor's transform on the
            // outside, so a point maps through the child first and then up toward the coordinator.
            getDescendantMatrix(coordinatorLayout, view2, matrix);
            matrix.preTranslate(-view2.getScrollX(), -view2.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
