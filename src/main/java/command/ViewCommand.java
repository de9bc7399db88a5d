package command;

import android.view.View;

/** Declaration only: an accessibility view command of a library copy. */
public interface ViewCommand {
    boolean e(View view);
}
