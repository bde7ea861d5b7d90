package com.amazon.identity.auth.device.e;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

/**
 * Handles the result of an asynchronous operation.
 */
public interface a_2 {
    /**
     * @param result A bundle containing result data related to the operation.
     */
    void a(Bundle result);

    /**
     * @param ae details about the error.
     */
    void a(AuthError ae);
}
