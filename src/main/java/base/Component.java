package base;

/** Declaration only: a measurement component and the core that owns it. */
public class Component {
    public Object owner;
}
