package s0;

import android.view.View;
import android.view.WindowInsetsController;

/** Declaration only: the window insets controller of API 30 and above (its view and platform controller). */
public class WindowInsetsControllerImpl30 {
    public View view;
    public WindowInsetsController insetsController;

    public WindowInsetsControllerImpl30(View view) {
    }
}
