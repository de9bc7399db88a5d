package ia;

/**
 * The scale PDF pages are first shown at.
 */
public final class PdfScale {
    public float scale = 1.0f;
}
