package androidx.appcompat.widget;

/** Declaration only: SearchView.OnQueryTextListener as the copied chips code implements it. */
public interface QueryTextListener {
    boolean onQueryTextChange(String query);

    boolean onQueryTextSubmit(String query);
}
