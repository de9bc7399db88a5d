/*
 * Lets callers implement only the configuration answers they care about. Every success callback is
 * a no-op. A failure that is not overridden is only logged, so the user sees nothing unless a
 * subclass handles it.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback;

import java.util.List;

import app.logging.AppLogger;
import app.network2.OperationException;

/**
 * A ConfigurationCallback that ignores every answer it is not overridden for; errors are logged.
 */
public abstract class ConfigurationCallbackWrapper implements ConfigurationCallback {
    /**
     * The success methods ignore both the request code and the payload. Subclasses override the
     * ones matching the request they issued.
     */
    @Override
    public void onAccessCodesFetched(int requestCode, AccessCode accessCode) {}

    @Override
    public void onConfigurationFetched(int requestCode, Configuration configuration) {}

    @Override
    public void onFileTypeValidationInfoFetched(int requestCode, FileTypeValidationInfo fileTypeValidationInfo) {}

    @Override
    public void onHotKeysFetched(int requestCode, List list) {}

    @Override
    public void onPrioritiesFetched(int requestCode, List list) {}

    @Override
    public void onReConfigurationDone(int requestCode) {}

    @Override
    public void onSoftwaresFetched(int requestCode, List list) {}

    @Override
    public void onStaffGroupsFetched(int requestCode, List list) {}

    @Override
    public void onStaffsFetched(int requestCode, List list) {}

    @Override
    public void onStandardRequestSent(int requestCode) {}

    /**
     * Reports nothing, even if the trial registration succeeds, unless a subclass overrides it.
     */
    @Override
    public void onUserTrialRegistered(int requestCode, boolean success) {}

    /**
     * The log tag names this wrapper, not the subclass or the request that failed.
     */
    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        AppLogger.getInstance().logException("ConfigurationCallbackWrapper.onExceptionOccurred()", exception);
    }
}
