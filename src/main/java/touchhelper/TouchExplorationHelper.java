/*
 * Base class for explore-by-touch on one host view: subclasses map a touch point to a virtual view
 * id, list the ids, fill node info for the host and each virtual view, run actions and react to
 * focus changes.
 */
package touchhelper;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import nodeinfo.NodeInfoWrapper;

/** Declaration only: the explore-by-touch helper that the copied chip code extends. */
public abstract class TouchExplorationHelper {
    public final View host;

    public TouchExplorationHelper(View host) {
        this.host = host;
    }

    public abstract int findVirtualViewAt(float x, float y);

    public abstract void collectVirtualViewIds(ArrayList virtualViewIds);

    public abstract boolean performVirtualViewAction(int virtualViewId, int action, Bundle arguments);

    public abstract void populateHostNode(NodeInfoWrapper info);

    public abstract void populateVirtualViewNode(int virtualViewId, NodeInfoWrapper info);

    public abstract void onVirtualViewFocusChanged(int virtualViewId, boolean hasFocus);

    /**
     * Returns false here, so no event counts as sent unless a subclass overrides this.
     */
    public boolean sendVirtualViewEvent(int virtualViewId, int eventType) {
        return false;
    }
}
