package com.cloudant.toolkit.internal.http;

import bolts.Task;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the data toolkit's OAuthHandler: what HttpHelper asks when an answer may need
 * authorization, and where it gets the Authorization header from.
 */
public interface OAuthHandler {

    Task<String> obtainHeader();

    boolean isAuthorizationRequired(int status, Map<String, List<String>> headers);
}
