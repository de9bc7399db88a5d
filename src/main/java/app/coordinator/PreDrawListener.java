/*
 * Runs one pre-draw step for a view group chosen by kind: kind 0 asks a CoordinatorLayout to
 * re-check its children, and any other kind treats the group as a TransitionViewGroup. Both
 * branches return true, so the pending draw always goes ahead.
 */
package app.coordinator;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.misc.internal.CoordinatorLayout;

import transition.TransitionViewGroup;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final int kind;
    public final ViewGroup group;

    public PreDrawListener(ViewGroup group, int kind) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0: {
                ((CoordinatorLayout) this.group).onChildViewsChanged(0);
                return true;
            }
            default: {
                // A redraw is requested on every pass, but the parent's transition is ended only
                // once, because both references are cleared afterwards and later passes skip that
                // block.
                final TransitionViewGroup viewGroup = (TransitionViewGroup) this.group;
                viewGroup.postInvalidateOnAnimation();
                final ViewGroup parent = viewGroup.parentGroup;
                if (parent != null) {
                    final View view = viewGroup.transitionView;
                    if (view != null) {
                        // Finish the pending transition on the parent and release both references
                        parent.endViewTransition(view);
                        viewGroup.parentGroup.postInvalidateOnAnimation();
                        viewGroup.parentGroup = null;
                        viewGroup.transitionView = null;
                    }
                }
                return true;
            }
        }
    }
}
