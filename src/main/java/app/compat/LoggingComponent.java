package app.compat;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class LoggingComponent extends f5.a_2 {
}
