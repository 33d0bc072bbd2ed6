package com.worklight.wlclient.api;

/**
 * Stand-in for the sign-in service's answer to a failed request: an error code and a message.
 */
public class WLFailResponse extends WLResponse {

    public enum WLErrorCode {
        UNEXPECTED_ERROR
    }

    private final WLErrorCode errorCode;
    private final String errorMsg;

    WLFailResponse(WLErrorCode errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public WLErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
