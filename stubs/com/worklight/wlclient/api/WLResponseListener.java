package com.worklight.wlclient.api;

/**
 * Stand-in for the sign-in service's response listener.
 */
public interface WLResponseListener {

    void onSuccess(WLResponse response);

    void onFailure(WLFailResponse response);
}
