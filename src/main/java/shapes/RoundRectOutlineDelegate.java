package shapes;

import android.graphics.RectF;

/** Declaration only: a round-rect outline source of the copied shape code. */
public class RoundRectOutlineDelegate {
    public Object shapeAppearance;
    public final RectF maskBounds = new RectF();
    public float cornerRadius;
}
