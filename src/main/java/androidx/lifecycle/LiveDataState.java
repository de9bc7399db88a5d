package androidx.lifecycle;

/** Declaration only: LiveData's not-set marker. */
public final class LiveDataState {
    public static final Object NOT_SET = new Object();
}
