package app.requests;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Declaration only: the pending requests of a library copy. */
public class RequestQueue {
    public final BlockingQueue pendingRequests = new LinkedBlockingQueue();
}
