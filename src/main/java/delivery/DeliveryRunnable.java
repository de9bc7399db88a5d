package delivery;

import app.tasks.TaskRunnable;
import request.NetworkRequest;
import response.RequestResult;

/** Declaration only: delivers a network result; runs the follow-up task if there is one. */
public final class DeliveryRunnable implements Runnable {
    public final NetworkRequest request;
    public final RequestResult result;
    public final TaskRunnable next;

    public DeliveryRunnable(NetworkRequest request, RequestResult result, TaskRunnable next, int kind, boolean flag) {
        this.request = request;
        this.result = result;
        this.next = next;
    }

    @Override
    public void run() {
        if (next != null) {
            next.run();
        }
    }
}
