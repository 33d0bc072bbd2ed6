package com.cloudant.sync.datastore;

import java.io.File;

/**
 * Stand-in for the datastore library's Datastore: an open local store, its name, its folder and
 * whether it is encrypted.
 */
public class Datastore {

    private final String name;
    private final File folder;
    private final boolean encrypted;

    Datastore(String name, File folder, boolean encrypted) {
        this.name = name;
        this.folder = folder;
        this.encrypted = encrypted;
    }

    public File getFolder() {
        return folder;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    @Override
    public String toString() {
        return name + " at " + folder + (encrypted ? " (encrypted)" : "");
    }
}
