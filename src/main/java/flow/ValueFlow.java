package flow;

/** Declaration only: a value stream of a library copy. */
public interface ValueFlow {
}
