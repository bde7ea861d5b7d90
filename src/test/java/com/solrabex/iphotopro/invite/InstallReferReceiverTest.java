/*
 * Sends INSTALL_REFERRER broadcasts to the app and checks what the receiver stores and what it
 * confirms to InviteServerStandIn. A referrer that does not count as an invite leaves
 * InviteTracker's sender unset. The invite referrer's utm_content becomes the sender and produces
 * one install confirm carrying the recipient and app id. Confirms are not sent before broadcast
 * returns, so the test waits on the server's list.
 */
package com.solrabex.iphotopro.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.solrabex.iphotopro.AdsFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;

/** The install-referrer broadcast (manifest receiver): an invite referrer stores the sender and confirms the install. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        AdsFixtures.reset();
    }

    @Test
    public void inviteReferrerConfirmsTheInstall() throws Exception {
        try (final InviteServerStandIn server = new InviteServerStandIn()) {
            // This referrer also has utm_campaign=invite but differs in source and medium, and it
            // is not taken as an invite. The campaign value alone therefore does not decide.
            broadcast("utm_source=google&utm_medium=cpc&utm_campaign=invite&utm_content=ad7");
            // Lets the receiver's main-thread work finish before checking that nothing was stored.
            ShadowLooper.idleMainLooper();
            assertNull("not an invite", InviteTracker.getInstance(context).getSender());

            // Here utm_content=abc123 becomes the sender.
            broadcast("utm_source=fotos&utm_medium=settings&utm_term=x&utm_content=abc123&utm_campaign=invite");
            // Polls until the confirm request has reached the server.
            AdsFixtures.await(new Callable<Boolean>() {
                public Boolean call() {
                    return !server.confirms().isEmpty();
                }
            });
            assertEquals("abc123", InviteTracker.getInstance(context).getSender());
            assertEquals(1, server.confirms().size());
            Map<String, String> confirm = server.confirms().get(0);
            assertEquals("abc123", confirm.get("sender"));
            assertEquals("install", confirm.get("acceptType"));
            // The recipient is this install's own id from InviteClient.getSenderId, and appId is
            // the package name.
            assertEquals(InviteClient.getSenderId(), confirm.get("recipient"));
            assertEquals(context.getPackageName(), confirm.get("appId"));
        }
    }

    private void broadcast(String referrer) {
        // setPackage limits delivery to this app, so the manifest receiver gets the broadcast.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName()).putExtra("referrer", referrer));
    }
}
