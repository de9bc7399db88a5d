package app.list;

/**
 * An entry of a list that shows several kinds of rows; the type picks the row layout.
 */
public interface ListItem extends Comparable {
    int getItemType();
}
