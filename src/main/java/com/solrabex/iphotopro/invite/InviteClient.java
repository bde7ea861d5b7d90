/*
 * Builds signed query URLs for an invite server and runs the HTTP calls as bolts Tasks on one
 * shared single-thread executor, so requests execute one at a time in submission order.
 * fetchConfirmCount asks how many confirmations the current user has as sender, and confirm
 * reports the current user as recipient of another sender's invite. Each request carries a digest
 * that computeDigest makes from that request's own fields.
 */
package com.solrabex.iphotopro.invite;

import bolts.Task;

import com.quadero.util.CommonUtils;
import com.solrabex.iphotopro.util.ApiClient;
import com.solrabex.iphotopro.util.NamedThreadFactory;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InviteClient {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("invite", false));

    public static Task<Integer> fetchConfirmCount(String acceptType, String appId) {
        Map<String, String> req = new HashMap<>();
        String sender = getSenderId();
        req.put("appId", appId);
        req.put("acceptType", acceptType);
        req.put("sender", sender);
        // The digest covers appId, sender and acceptType in that order, while confirm hashes four
        // fields with recipient placed before acceptType, so the field order differs per call.
        String digest = computeDigest(appId, sender, acceptType);
        req.put("digest", digest);
        String url = getBaseUrl();
        final String requestUrl = ApiClient.buildUrl(req, url, "get_confirms");
        return Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                String ret = ApiClient.fetch(requestUrl);
                // A non-numeric body makes parseInt throw, and the Task then ends faulted instead
                // of yielding a count.
                return Integer.parseInt(ret);
            }
        }, executor);
    }

    public static Task<Void> confirm(String sender, String acceptType, String appId) {
        Map<String, String> req = new HashMap<>();
        // The local user is the recipient here, and the sender comes from the caller.
        String recipient = getSenderId();
        req.put("appId", appId);
        req.put("acceptType", acceptType);
        req.put("sender", sender);
        req.put("recipient", recipient);
        String digest = computeDigest(appId, sender, recipient, acceptType);
        req.put("digest", digest);
        String url = getBaseUrl();
        final String requestUrl = ApiClient.buildUrl(req, url, "confirm");
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ApiClient.fetch(requestUrl);
                return null;
            }
        }, executor);
    }

    public static String getSenderId() {
        return CommonUtils.getUserId();
    }

    // Salted hash over the given request fields, in order.
    public static String computeDigest(String... fields) {
        Charset charset = Charset.forName("utf-8");
        // SHA-256 starts with the fixed salt string and then takes each field as UTF-8 bytes, and
        // hash().toString() returns 64 lowercase hex characters.
        com.google.common.hash.Hasher hasher = com.google.common.hash.Hashing.sha256().newHasher().putString("YOUR_DIGEST_SALT", charset);
        for (String field : fields) {
            hasher.putString(field, charset);
        }
        return hasher.hash().toString();
    }

    public static String getInviteUrl() {
        String sender = InviteClient.getSenderId();
        return getBaseUrl() + "?code=" + sender;
    }

    /**
     * The invite server's base URL: the system property fotos.invite.url, else the server the app was made for.
     */
    static String getBaseUrl() {
        return System.getProperty("fotos.invite.url", "http://invite.example/i");
    }
}
