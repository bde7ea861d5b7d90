/*
 * Builds GET URLs of the form base/method?key=value and fetches their bodies as text through
 * HttpURLConnection. Callers use buildUrl, then fetch; the class holds no state.
 */
package com.solrabex.iphotopro.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plain HTTP GET calls to a small web API: baseUrl/method?key=value&...
 */
public class ApiClient {
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Parameters are copied into a TreeMap, so keys come out sorted and the same map always gives
     * the same URL. For example, {b=2, a=x y} with base B and method m gives B/m?a=x+y&b=2. A null
     * value gives "key=" with nothing after it, and an empty map adds no '?'.
     */
    public static String buildUrl(Map<String, String> params, String baseUrl, String method) {
        StringBuilder url = new StringBuilder(baseUrl).append('/').append(method);
        char separator = '?';
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=');
            if (param.getValue() != null) {
                url.append(encode(param.getValue()));
            }
            separator = '&';
        }
        return url.toString();
    }

    /**
     * @return the response body (UTF-8, trimmed)
     * @throws IOException on a failed connection or a status other than 2xx
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // getResponseCode sends the request, so both timeouts must be set before this line.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                // The whole body is collected before decoding, so a multi-byte UTF-8 character
                // split across two 4096-byte reads still decodes correctly.
                return body.toString("UTF-8").trim();
            } finally {
                in.close();
            }
        } finally {
            // Runs after an error status or a failed read as well, releasing the connection.
            connection.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
