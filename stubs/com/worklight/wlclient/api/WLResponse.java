package com.worklight.wlclient.api;

/**
 * Stand-in for the sign-in service's answer to a successful request; it carries nothing here.
 */
public class WLResponse {
}
