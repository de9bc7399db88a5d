package app.transition;

import androidx.transition.Transition;

/** Declaration only (transition library internals). */
public interface TransitionNotifier {
    void onTransition(TransitionCallbacks transitionSet, Transition transition);
}
