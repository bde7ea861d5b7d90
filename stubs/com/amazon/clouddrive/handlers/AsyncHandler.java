// Stand-in for the Amazon Cloud Drive SDK's AsyncHandler<Request, Response>: the answer of an asynchronous call.
package com.amazon.clouddrive.handlers;

public interface AsyncHandler<Request, Response> {
    /** The call was cancelled. */
    void onCanceled(Request request);

    /** The call failed. */
    void onError(Request request, Exception exception);

    /** The call succeeded. */
    void onSuccess(Request request, Response response);
}
