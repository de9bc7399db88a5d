package app.shape;

/** Declaration only (Material shape internals). */
public interface CornerTransform {
    CornerValue transform(CornerValue cornerSize);
}
