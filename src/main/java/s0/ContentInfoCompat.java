package s0;

/** Declaration only: ContentInfoCompat, holding its compat implementation. */
public class ContentInfoCompat {
    public final Object compat;

    public ContentInfoCompat(Object compat) {
        this.compat = compat;
    }
}
