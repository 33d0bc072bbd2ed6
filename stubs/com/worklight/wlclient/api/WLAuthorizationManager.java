package com.worklight.wlclient.api;

import java.util.Collections;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the sign-in service's authorization manager. Asked for a header, it signs in the
 * machine's user and grants a new Bearer token for the scope; nothing else is checked.
 */
public class WLAuthorizationManager {

    private static final WLAuthorizationManager INSTANCE = new WLAuthorizationManager();

    private String cachedAuthorizationHeader;
    private JSONObject userIdentity;

    public static WLAuthorizationManager getInstance() {
        return INSTANCE;
    }

    public void obtainAuthorizationHeader(String scope, WLResponseListener listener) {
        String user = System.getProperty("user.name");
        if (user == null || user.isEmpty()) {
            listener.onFailure(new WLFailResponse(WLFailResponse.WLErrorCode.UNEXPECTED_ERROR, "No user is signed in"));
            return;
        }
        synchronized (this) {
            cachedAuthorizationHeader = "Bearer " + UUID.randomUUID();
            userIdentity = new JSONObject(Collections.singletonMap("id", user));
        }
        listener.onSuccess(new WLResponse());
    }

    public synchronized String getCachedAuthorizationHeader() {
        return cachedAuthorizationHeader;
    }

    public synchronized JSONObject getUserIdentity() {
        return userIdentity;
    }

    /**
     * True for a 401 answer with a Bearer challenge.
     */
    public boolean isAuthorizationRequired(int status, String wwwAuthenticate) {
        return status == 401 && wwwAuthenticate != null && wwwAuthenticate.startsWith("Bearer");
    }
}
