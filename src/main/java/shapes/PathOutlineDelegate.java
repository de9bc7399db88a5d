package shapes;

import android.graphics.Path;

/** Declaration only: a path outline source of the copied shape code. */
public class PathOutlineDelegate {
    public final Path shapePath = new Path();
}
