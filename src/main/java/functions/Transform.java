package functions;

/** Declaration only: a transform function of a library copy. */
public interface Transform {
}
