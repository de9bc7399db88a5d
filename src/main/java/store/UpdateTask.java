package store;

import functions.Transform;

/** Declaration only: an update step of a library copy. */
public final class UpdateTask implements Transform {
    public final Transform transform;
    public final Object next;

    public UpdateTask(Transform transform, Object next) {
        this.transform = transform;
        this.next = next;
    }
}
