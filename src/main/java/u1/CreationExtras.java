package u1;

/** Declaration only: the CreationExtras passed to a view-model factory. */
public class CreationExtras {
}
