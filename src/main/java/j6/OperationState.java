package j6;

/** Declaration only (WorkManager internals): base of an operation state. */
public abstract class OperationState {
}
