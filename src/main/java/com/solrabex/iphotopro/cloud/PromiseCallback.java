/*
 * Adapts an SDK async handler to a Bolts task: whichever of the three callbacks fires settles the
 * wrapped TaskCompletionSource with the response, the exception or cancellation. Each instance
 * serves a single request, since Bolts rejects a second settlement of the same source.
 */
package com.solrabex.iphotopro.cloud;

import bolts.Task;
import bolts.TaskCompletionSource;

public class PromiseCallback<Request extends com.amazon.catalog.CloudDriveRequest, Response> implements com.amazon.clouddrive.handlers.AsyncHandler<Request, Response> {
    private final TaskCompletionSource promise;

    public PromiseCallback() {
        this(Task.create());
    }

    public PromiseCallback(TaskCompletionSource promise) {
        this.promise = promise;
    }

    public Task<Response> getResult() {
        return promise.getTask();
    }

    @Override
    public void onCanceled(Request request) {
        promise.setCancelled();
    }

    @Override
    public void onError(Request request, Exception ex) {
        promise.setError(ex);
    }

    @Override
    public void onSuccess(Request request, Response response) {
        promise.setResult(response);
    }
}
