package app.components;

import app.logging.MultiCallback;
import app.providers.ValueProvider;

/** Declaration only: a provider set later, as the copied component code uses it. */
public class DeferredProvider {
    public static final ValueProvider NO_PROVIDER = () -> null;
    public MultiCallback handler;
    public ValueProvider provider = NO_PROVIDER;
}
