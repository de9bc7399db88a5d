package androidx.lifecycle;

/** Declaration only: LiveData's not-set marker as its copied code names it. */
public final class a0_2 {
    public static final Object k = new Object();
}
