package com.cloudant.toolkit.internal.http;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the data toolkit's HttpResponse: an answer's status, body and headers.
 */
public class HttpResponse {

    private final int httpResponseCode;
    private final String responseString;
    // the answer's headers, found whatever the case of their names
    final Map<String, List<String>> headers;

    HttpResponse(int httpResponseCode, String responseString, Map<String, List<String>> headers) {
        this.httpResponseCode = httpResponseCode;
        this.responseString = responseString;
        this.headers = headers;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public String getResponseString() {
        return responseString;
    }
}
