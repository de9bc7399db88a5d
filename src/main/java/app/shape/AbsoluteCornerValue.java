package app.shape;

/** Declaration only (Material shape internals). */
public class AbsoluteCornerValue implements CornerValue {
    public float size;
}
