/*
 * Forwards each setter to the wrapped AccessibilityNodeInfo, so chip code can fill in a node
 * through one wrapper type.
 */
package nodeinfo;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

/** Declaration only: wraps an accessibility node for the copied chip code. */
public final class NodeInfoWrapper {
    public final AccessibilityNodeInfo nodeInfo;

    public NodeInfoWrapper(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public void setClassName(CharSequence name) {
        nodeInfo.setClassName(name);
    }

    public void setText(CharSequence text) {
        nodeInfo.setText(text);
    }

    public void setContentDescription(CharSequence description) {
        nodeInfo.setContentDescription(description);
    }

    public void setBoundsInParent(Rect bounds) {
        nodeInfo.setBoundsInParent(bounds);
    }

    /**
     * Unwraps the NodeAction to its platform AccessibilityAction before adding it.
     */
    public void addAction(NodeAction action) {
        nodeInfo.addAction(action.action);
    }
}
