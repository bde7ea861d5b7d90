package com.amazon.identity.auth.device.shared;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

/**
 * Handles the result of an asynchronous operation.
 */
public interface APIListener {
    /**
     * @param result A bundle containing result data related to the operation.
     */
    void onSuccess(Bundle result);

    /**
     * @param ae details about the error.
     */
    void onError(AuthError ae);
}
