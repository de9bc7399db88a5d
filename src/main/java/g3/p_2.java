package g3;

/** Declaration only (WorkManager internals): a work spec. */
public class p_2 {
}
