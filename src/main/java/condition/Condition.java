package condition;

/** Declaration only: a condition of the copied component-registry code. */
public interface Condition {
    boolean isMet();
}
