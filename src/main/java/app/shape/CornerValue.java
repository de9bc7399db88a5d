package app.shape;

/** Declaration only (Material shape internals). */
public interface CornerValue {
}
