/*
 * Lazily builds one process-wide authorization manager and one cloud drive client, and hands the
 * same instances to every caller. The drive client is built from the shared authorization manager
 * and AuthScopes.SCOPES, so it works from the authorization state that manager holds.
 */
package com.solrabex.iphotopro.cloud;

import android.content.Context;
import android.os.Bundle;

import com.amazon.clouddrive.AmazonCloudDriveClient;
import com.amazon.clouddrive.auth.AmazonAuthorizationConnectionFactory;
import com.amazon.clouddrive.configuration.AccountConfiguration;
import com.amazon.clouddrive.configuration.ClientConfiguration;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;

public class AmazonClientFactory {
    private static AmazonAuthorizationManager authClient;
    private static AmazonCloudDriveClient amazonClient;

    /**
     * Synchronized on the class, so two threads racing on the first call still create only one
     * manager; the application context is kept so no Activity is retained.
     */
    public synchronized static AmazonAuthorizationManager getAuthClient(Context context) {
        if (authClient == null) {
            authClient = new AmazonAuthorizationManager(context.getApplicationContext(), Bundle.EMPTY);
        }
        return authClient;
    }

    public synchronized static AmazonCloudDriveClient getAmazonClient(Context context) {
        if (amazonClient == null) {
            amazonClient = new AmazonCloudDriveClient(
                    new AccountConfiguration(new AmazonAuthorizationConnectionFactory(getAuthClient(context), AuthScopes.SCOPES)),
                    new ClientConfiguration("Fotos/1.0"));
        }
        return amazonClient;
    }
}
