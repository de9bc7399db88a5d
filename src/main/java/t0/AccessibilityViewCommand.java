package t0;

import android.view.View;

/** Declaration only: an accessibility action's command, as the copied swipe-dismiss code implements it. */
public interface AccessibilityViewCommand {
    boolean perform(View view);
}
