// Stand-in for Login with Amazon's AuthorizationListener: an APIListener (success a(Bundle), error a(AuthError))
// that is also told of a cancel, b(Bundle).
package com.amazon.identity.auth.device.authorization.a;

import android.os.Bundle;

public interface b extends com.amazon.identity.auth.device.e.a_2 {
    void b(Bundle cause);
}
