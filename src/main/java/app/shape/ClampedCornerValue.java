package app.shape;

/** Declaration only (Material shape internals). */
public class ClampedCornerValue implements CornerValue {
    public final float size;

    public ClampedCornerValue(float size) {
        this.size = size;
    }
}
