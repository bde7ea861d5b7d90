/*
 * Handles every request under /invite on a JDK HttpServer worker thread. handle parses the query
 * into a map, then adds to or reads the shared confirms list while holding the instance lock.
 * confirms() takes the same lock and returns a copy, so the test thread and the server thread can
 * both use the list. Tests open it in try-with-resources, so the property is restored even when an
 * assertion fails.
 */
package com.solrabex.iphotopro.invite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the invite server, on 127.0.0.1 at an ephemeral port. Records every "confirm"
 * (its query parameters) and answers "get_confirms" with the count of install confirms for that sender.
 * start() points the system property fotos.invite.url at it; close() restores the property.
 */
public class InviteServerStandIn implements HttpHandler, AutoCloseable {
    /**
     * One decoded query map per confirm request, in arrival order. Guarded by this.
     */
    private final List<Map<String, String>> confirms = new ArrayList<>();
    private final HttpServer server;
    /**
     * The property's previous value, or null if it was unset. close puts it back.
     */
    private final String oldUrl;

    public InviteServerStandIn() throws IOException {
        // Port 0 lets the system pick a free port. Backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/invite", this);
        server.start();
        oldUrl = System.setProperty("fotos.invite.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/invite");
    }

    /**
     * Returns a snapshot copy, so callers can iterate over it while the handler thread keeps
     * adding.
     */
    public synchronized List<Map<String, String>> confirms() {
        return new ArrayList<>(confirms);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // A request with no query gives an empty map. Each pair splits at the first '=' only, so
        // "a=b=c" maps a to "b=c", and "flag" maps to "".
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            // Keys and values are URL-decoded, and a repeated key keeps its last value.
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        // A context created for /invite also receives every path below it, so the action is
        // matched by the path's suffix.
        String path = exchange.getRequestURI().getPath();
        String body = "";
        synchronized (this) {
            if (path.endsWith("/confirm")) {
                confirms.add(query);
            } else if (path.endsWith("/get_confirms")) {
                int count = 0;
                for (Map<String, String> confirm : confirms) {
                    // Counts only install confirms from the queried sender. For example, three
                    // install confirms from A and one from B make get_confirms?sender=A answer
                    // "3".
                    if ("install".equals(confirm.get("acceptType")) && confirm.get("sender").equals(query.get("sender"))) {
                        count++;
                    }
                }
                body = String.valueOf(count);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Paths other than confirm and get_confirms get 404. With an empty body the length is 0,
        // which makes HttpServer use chunked encoding, and closing the stream ends the response.
        exchange.sendResponseHeaders(path.endsWith("/confirm") || path.endsWith("/get_confirms") ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges still in progress.
        server.stop(0);
        if (oldUrl == null) {
            System.clearProperty("fotos.invite.url");
        } else {
            System.setProperty("fotos.invite.url", oldUrl);
        }
    }
}
