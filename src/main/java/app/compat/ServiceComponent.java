package app.compat;

/**
 * Copy of a measurement-library internal: a component that knows its host.
 */
public class ServiceComponent {

    public Object host;
}
