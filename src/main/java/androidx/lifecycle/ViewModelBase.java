package androidx.lifecycle;

/** Declaration only: the ViewModel base class. */
public class ViewModelBase {
}
