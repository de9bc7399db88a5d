package store;

import flow.ValueFlow;
import functions.Transform;

/** Declaration only: a data store of a library copy. */
public interface UpdatableStore {
    ValueFlow getData();

    Object updateData(Transform transform, UpdateTask task);
}
