package com.solrabex.iphotopro.invite;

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

    public static a.i<Integer> fetchConfirmCount(String acceptType, String appId) {
        Map<String, String> req = new HashMap<>();
        String sender = getSenderId();
        req.put("appId", appId);
        req.put("acceptType", acceptType);
        req.put("sender", sender);
        String digest = computeDigest(appId, sender, acceptType);
        req.put("digest", digest);
        String url = "http://invite.example/i";
        final String response = ApiClient.buildUrl(req, url, "get_confirms");
        return a.i.a(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                String ret = ApiClient.fetch(response);
                return Integer.parseInt(ret);
            }
        }, executor);
    }

    public static a.i<Void> confirm(String sender, String acceptType, String appId) {
        Map<String, String> req = new HashMap<>();
        String recipient = getSenderId();
        req.put("appId", appId);
        req.put("acceptType", acceptType);
        req.put("sender", sender);
        req.put("recipient", recipient);
        String digest = computeDigest(appId, sender, recipient, acceptType);
        req.put("digest", digest);
        String url = "http://invite.example/i";
        final String response = ApiClient.buildUrl(req, url, "confirm");
        return a.i.a(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ApiClient.fetch(response);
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
        com.b.a.e.g hasher = com.b.a.e.h.a().a().a("YOUR_DIGEST_SALT", charset);
        for (String field : fields) {
            hasher.a(field, charset);
        }
        return hasher.a().toString();
    }

    public static String getInviteUrl() {
        String sender = InviteClient.getSenderId();
        return "http://invite.example/i?code=" + sender;
    }
}
