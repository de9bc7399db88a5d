package nodeinfo;

import android.view.accessibility.AccessibilityNodeInfo;

/** Declaration only: an accessibility action of the copied chip code. */
public final class NodeAction {
    public static final NodeAction CLICK = new NodeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    public final AccessibilityNodeInfo.AccessibilityAction action;

    public NodeAction(AccessibilityNodeInfo.AccessibilityAction action) {
        this.action = action;
    }
}
