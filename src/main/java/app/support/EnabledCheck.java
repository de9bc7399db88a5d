package app.support;

/** Declaration only (library internals). */
public interface EnabledCheck {
    boolean isEnabled();
}
