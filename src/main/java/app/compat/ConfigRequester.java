package app.compat;

/** Declaration only: the component that asks for measurement config. */
public class ConfigRequester extends base.Component {
}
