/*
 * Holds an AppConfiguration until deliverConfiguration passes it to the wrapped listener with the
 * caller's request code, and forwards errors to that listener unchanged.
 */
package app.configuration;

import app.network2.OperationException;

public final class ForwardingConfigurationCallback extends NoOpConfigurationCallback {
    public final AppConfiguration configuration;
    public final ConfigurationListener listener;

    public ForwardingConfigurationCallback(AppConfiguration configuration, ConfigurationListener listener) {
        this.configuration = configuration;
        this.listener = listener;
    }

    /**
     * Nothing is sent when the wrapper is built; delivery happens only when this is called.
     */
    public final void deliverConfiguration(int requestCode) {
        this.listener.onConfigurationFetched(requestCode, this.configuration);
    }

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onExceptionOccurred(int requestCode, OperationException error) {
        this.listener.onExceptionOccurred(requestCode, error);
    }
}
