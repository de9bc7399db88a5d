package recycler;

/** Told when the action button of a CustomRecyclerView's state view is clicked. */
public interface RecyclerActionListener {
    void onActionClick();
}
