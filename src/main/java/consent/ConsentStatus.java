package consent;

/** Declaration only: a consent state of a library copy. */
public enum ConsentStatus {
    UNINITIALIZED, POLICY, DENIED, GRANTED
}
