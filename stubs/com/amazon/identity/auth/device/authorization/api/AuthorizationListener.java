// Stand-in for Login with Amazon's AuthorizationListener: an APIListener (onSuccess, onError) that is also
// told of a cancel (onCancel).
package com.amazon.identity.auth.device.authorization.api;

import android.os.Bundle;

import com.amazon.identity.auth.device.shared.APIListener;

public interface AuthorizationListener extends APIListener {
    void onCancel(Bundle cause);
}
