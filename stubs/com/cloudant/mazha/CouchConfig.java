package com.cloudant.mazha;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the replication library's CouchConfig: a remote database's URI and the custom
 * headers sent with each request to it.
 */
public class CouchConfig {

    private final URI rootUri;
    private Map<String, String> customHeaders = new HashMap<String, String>();

    public CouchConfig(URI rootUri) {
        this.rootUri = rootUri;
    }

    public URI getRootUri() {
        return rootUri;
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public void setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
    }
}
