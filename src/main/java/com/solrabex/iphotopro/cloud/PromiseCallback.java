package com.solrabex.iphotopro.cloud;

import a.i;
import a.j;

public class PromiseCallback<Request extends com.amazon.a.g.a_2, Response> implements com.amazon.a.d.a_2<Request, Response> {
    private final j promise;

    public PromiseCallback() {
        this(i.a());
    }

    public PromiseCallback(j promise) {
        this.promise = promise;
    }

    public i<Response> getResult() {
        return promise.a();
    }

    @Override
    public void a(Request request) {
        promise.c();
    }

    @Override
    public void a(Request request, Exception ex) {
        promise.b(ex);
    }

    @Override
    public void a(Request request, Response response) {
        promise.b(response);
    }
}
