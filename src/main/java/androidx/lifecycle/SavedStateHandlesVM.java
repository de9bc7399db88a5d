package androidx.lifecycle;

/** Declaration only: the view model that the copied initializer factory creates. */
public class SavedStateHandlesVM extends ViewModelBase {
}
