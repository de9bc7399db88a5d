/*
 * Fills a view's outline for four kinds of target, chosen by kind. Kind 0 copies a Chip drawable's
 * outline, or makes the outline fully transparent when there is no drawable. Kind 1 turns a
 * CircleImageView's rounded-out bounds into a round rectangle. Kind 2 uses a delegate's mask
 * bounds and corner radius, and any other kind uses a delegate's path.
 */
package app.chips.support;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.jaltetec.didgah.common.ui.CircleImageView;
import app.chips.internal.Chip;

import shapes.PathOutlineDelegate;
import shapes.RoundRectOutlineDelegate;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    // Selects which behaviour this instance provides.
    public final int kind;
    public final Object target;

    public ShapeOutlineProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                ChipContentDrawable drawable = ((Chip) this.target).chipDrawable;
                if (drawable != null) {
                    drawable.getOutline(outline);
                    break;
                } else {
                    outline.setAlpha(0.0f);
                    break;
                }
            case 1:
                Rect rect = new Rect();
                ((CircleImageView) this.target).drawableBounds.roundOut(rect);
                // The corner radius is half the width, so square bounds give a circle; for
                // example, 40 by 40 bounds use radius 20.
                outline.setRoundRect(rect, rect.width() / 2.0f);
                break;
            case 2:
                RoundRectOutlineDelegate delegate = (RoundRectOutlineDelegate) this.target;
                if (delegate.shapeAppearance != null) {
                    // With no shape appearance or with empty mask bounds, the outline is left as
                    // given. The float bounds are truncated to ints, so a left edge of 10.7
                    // becomes 10.
                    if (!delegate.maskBounds.isEmpty()) {
                        RectF rectF = delegate.maskBounds;
                        outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, delegate.cornerRadius);
                        break;
                    }
                }
                break;
            default:
                Path path = ((PathOutlineDelegate) this.target).shapePath;
                // An empty path leaves the outline unset.
                if (!path.isEmpty()) {
                    outline.setPath(path);
                    break;
                }
                break;
        }
    }
}
