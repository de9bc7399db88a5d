package s0;

import android.view.View;

/** Declaration only: the window insets controller below API 30. */
public class WindowInsetsControllerImpl20 {
    public WindowInsetsControllerImpl20(View view) {
    }
}
