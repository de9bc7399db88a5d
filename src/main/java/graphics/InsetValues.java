package graphics;

/** Declaration only: the four inset values of a library copy. */
public final class InsetValues {
    public int left, top, right, bottom;
}
