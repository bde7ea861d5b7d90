// Stand-in for the Amazon Cloud Drive SDK's AsyncHandler<Request, Response>: the answer of an asynchronous call.
package com.amazon.a.d;

public interface a_2<Request, Response> {
    /** The call was cancelled. */
    void a(Request request);

    /** The call failed. */
    void a(Request request, Exception exception);

    /** The call succeeded. */
    void a(Request request, Response response);
}
