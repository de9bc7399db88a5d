package transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Declaration only: the members of a transition view group that its copied pre-draw code uses. */
public abstract class TransitionViewGroup extends ViewGroup {
    public ViewGroup parentGroup;
    public View transitionView;

    public TransitionViewGroup(Context context) {
        super(context);
    }
}
