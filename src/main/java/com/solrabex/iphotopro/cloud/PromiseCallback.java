package com.solrabex.iphotopro.cloud;

import bolts.Task;
import bolts.TaskCompletionSource;

public class PromiseCallback<Request extends com.amazon.catalog.Ranked, Response> implements com.amazon.a.d.a_2<Request, Response> {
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
    public void a(Request request) {
        promise.setCancelled();
    }

    @Override
    public void a(Request request, Exception ex) {
        promise.setError(ex);
    }

    @Override
    public void a(Request request, Response response) {
        promise.setResult(response);
    }
}
