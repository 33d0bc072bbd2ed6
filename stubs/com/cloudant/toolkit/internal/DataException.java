package com.cloudant.toolkit.internal;

/**
 * Stand-in for the data toolkit's DataException: an exception that carries an error code.
 */
public class DataException extends Exception {

    private final int code;

    public DataException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public DataException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public DataException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
