/*
 * Serializable contract for an item shown in lists: a code and title for display, flags for
 * editing, selecting and completion, and check, uncheck and openDetails actions that report
 * through AdapterObjectTrackerCallback.
 */
package lanvimex;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

public interface TrackedItem extends Serializable
{

    String getCode();
    String getTitle();

    boolean isEditable();
    boolean isSelectable();

    boolean isDone();
    void check(AppCompatActivity activity, AdapterObjectTrackerCallback callback);
    void uncheck(AppCompatActivity activity, AdapterObjectTrackerCallback callback);
    void openDetails(AppCompatActivity activity, AdapterObjectTrackerCallback callback);

}
