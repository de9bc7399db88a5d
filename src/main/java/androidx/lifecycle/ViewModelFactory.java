package androidx.lifecycle;

/** Declaration only: ViewModelProvider.Factory as the copied view-model factory implements it. */
public interface ViewModelFactory {
    ViewModelBase create(Class modelClass);

    ViewModelBase create(Class modelClass, u1.CreationExtras extras);
}
