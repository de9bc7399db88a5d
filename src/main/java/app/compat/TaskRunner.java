package app.compat;

/** Declaration only: the measurement worker component. */
public class TaskRunner extends base.Component {
}
