package text;

import android.widget.TextView;

/** Declaration only: wraps a text view for a library copy. */
public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
