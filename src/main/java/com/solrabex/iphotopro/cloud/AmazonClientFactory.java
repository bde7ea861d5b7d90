package com.solrabex.iphotopro.cloud;

import android.content.Context;
import android.os.Bundle;

import com.amazon.a.b_2;
import com.amazon.identity.auth.device.authorization.a.a_2;

public class AmazonClientFactory {
    private static a_2 authClient;
    private static b_2 amazonClient;

    public synchronized static a_2 getAuthClient(Context context) {
        if (authClient == null) {
            authClient = new a_2(context.getApplicationContext(), Bundle.EMPTY);
        }
        return authClient;
    }

    public synchronized static b_2 getAmazonClient(Context context) {
        if (amazonClient == null) {
            amazonClient = new b_2(
                    new com.amazon.a.b.a_2(new com.amazon.a.a.b(getAuthClient(context), AuthScopes.SCOPES)),
                    new com.amazon.a.b.b("Fotos/1.0"));
        }
        return amazonClient;
    }
}
