package com.cloudant.toolkit;

/**
 * Stand-in for the data toolkit's version information: the version and build date of this
 * stand-in.
 */
public class CloudantToolkit {

    public static String getVersion() {
        return "stand-in";
    }

    public static String getBuildDate() {
        return "20261216";
    }
}
