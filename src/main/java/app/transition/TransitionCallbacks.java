/*
 * Callbacks a transition listener gets as a transition starts, ends, is cancelled, paused or
 * resumed.
 */
package app.transition;

import androidx.transition.Transition;

/** Declaration only (transition library internals). */
public interface TransitionCallbacks {
    void onTransitionStarted(Transition transition);

    void onTransitionEnded(Transition transition);

    void onTransitionCancelled(Transition transition);

    void onTransitionPaused();

    void onTransitionResumed();
}
