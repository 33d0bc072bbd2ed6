/*
 * Each request runs on a background task and opens its own connection, and it always writes a JSON
 * body, empty when none is given. When the handler reports that authorization is required, the
 * thread blocks on the header task and resends once. The second answer is returned whatever its
 * status.
 */
package com.cloudant.toolkit.internal.http;

import bolts.Task;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Stand-in for the data toolkit's HttpHelper: sends JSON requests in the background and, when
 * its OAuth handler says that an answer requires authorization, sends the request once more with
 * the handler's Authorization header.
 */
public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    private volatile OAuthHandler oAuthHandler;

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void setOAuthHandler(OAuthHandler oAuthHandler) {
        this.oAuthHandler = oAuthHandler;
    }

    public Task<HttpResponse> sendPost(URL url, Map<String, String> headers, Map<String, Object> body) {
        return send("POST", url, headers, body);
    }

    public Task<HttpResponse> sendPut(URL url, Map<String, String> headers, Map<String, Object> body) {
        return send("PUT", url, headers, body);
    }

    private Task<HttpResponse> send(final String method, final URL url, final Map<String, String> headers,
            final Map<String, Object> body) {
        return Task.callInBackground(new Callable<HttpResponse>() {

            @Override
            public HttpResponse call() throws Exception {
                HttpResponse response = request(method, url, headers, body, null);
                OAuthHandler handler = oAuthHandler;
                if (handler != null && handler.isAuthorizationRequired(response.getHttpResponseCode(), response.headers)) {
                    Task<String> header = handler.obtainHeader();
                    header.waitForCompletion();
                    if (header.isFaulted()) {
                        throw header.getError();
                    }
                    response = request(method, url, headers, body, header.getResult());
                }
                return response;
            }
        });
    }

    private static HttpResponse request(String method, URL url, Map<String, String> headers, Map<String, Object> body,
            String authorization) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            byte[] json = (body == null ? "" : new JSONObject(body).toString()).getBytes(StandardCharsets.UTF_8);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(json);
            out.close();
            int status = connection.getResponseCode();
            Map<String, List<String>> answerHeaders = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    answerHeaders.put(header.getKey(), header.getValue());
                }
            }
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new HttpResponse(status, answer, answerHeaders);
        } finally {
            connection.disconnect();
        }
    }
}
