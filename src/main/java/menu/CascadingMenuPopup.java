package menu;

import android.os.Handler;

import java.util.ArrayList;

/** Declaration only: the members of a cascading menu popup that its copied hover code uses. */
public class CascadingMenuPopup {
    public Handler subMenuHoverHandler;
    public ArrayList showingMenus = new ArrayList();
}
