package app.network;

/**
 * Error callback that hands redirects to a ParsedResultConsumer built from the same settings. The
 * repeated GET keeps the response class, callbacks, caching flag and opcode, which becomes the
 * consumer's requestId.
 */
public final class ResponseDispatcher implements k3.o_2 {
    public final ApiClient manager;
    public final k3.o_2 listener;
    public final Class<?> kind;
    public final k3.p_2 fallbackListener;
    public final boolean cacheEnabled;
    public final int opcode;

    public ResponseDispatcher(int opcode, ApiClient manager, Class<?> kind,
                              k3.o_2 listener1, k3.p_2 listener2, boolean cacheEnabled) {
        this.manager = manager;
        this.listener = listener1;
        this.kind = kind;
        this.fallbackListener = listener2;
        this.cacheEnabled = cacheEnabled;
        this.opcode = opcode;
    }

    @Override
    public final void c(k3.s_2 error) {
        final int opcode = this.opcode;
        final ApiClient manager = this.manager;
        final Class<?> kind = this.kind;
        final k3.o_2 listener1 = this.listener;
        final k3.p_2 fallbackListener = this.fallbackListener;
        final boolean cacheEnabled = this.cacheEnabled;
        ParsedResultConsumer consumer = new ParsedResultConsumer(
                opcode, manager, kind, listener1, fallbackListener, cacheEnabled);

        ApiClient.handleRedirect(error, listener1, consumer);
    }
}
