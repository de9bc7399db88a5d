package app.network;

/**
 * How a request handler shows its progress dialog: DO_NOTHING shows none, DISMISS_AUTOMATICALLY
 * shows one and closes it when the answer or the error arrives.
 */
public enum ProgressMode {
    DO_NOTHING,
    DISMISS_AUTOMATICALLY;

    public boolean shouldShowProgress() {
        return this == DISMISS_AUTOMATICALLY;
    }

    public boolean shouldHideProgressOnError() {
        return this == DISMISS_AUTOMATICALLY;
    }

    public boolean shouldHideProgressOnOk() {
        return this == DISMISS_AUTOMATICALLY;
    }
}
