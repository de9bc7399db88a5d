package ia;

/**
 * The scale PDF pages are first shown at.
 */
public final class a_2 {
    public float a = 1.0f;
}
