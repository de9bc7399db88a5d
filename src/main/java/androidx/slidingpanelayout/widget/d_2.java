package androidx.slidingpanelayout.widget;

/** Declaration only: a marker interface of a library copy. */
public interface d_2 {
}
