/*
 * Datastores are cached folders by name. This stub's encrypted open only checks the loadLibs flag
 * and a key and encrypts nothing, unlike the library, which uses SQLCipher.
 */
package com.cloudant.sync.datastore;

import com.cloudant.sync.datastore.encryption.KeyProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stand-in for the datastore library's DatastoreManager: each datastore is a folder of its name
 * under the manager's folder, opened once and then handed out again.
 */
public class DatastoreManager {

    private final File folder;
    private final Map<String, Datastore> datastores = new HashMap<String, Datastore>();

    public DatastoreManager(String folder) {
        this.folder = new File(folder);
    }

    public Datastore openDatastore(String name) {
        return open(name, false);
    }

    public Datastore openDatastore(String name, KeyProvider keyProvider) {
        if (!SQLiteDatabase.isLibsLoaded()) {
            throw new IllegalStateException("SQLCipher's native libraries are not loaded");
        }
        if (keyProvider.getEncryptionKey() == null) {
            throw new IllegalArgumentException("The key provider gave no key");
        }
        return open(name, true);
    }

    private synchronized Datastore open(String name, boolean encrypted) {
        Datastore ds = datastores.get(name);
        if (ds == null) {
            File dir = new File(folder, name);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("Could not create the datastore folder " + dir);
            }
            ds = new Datastore(name, dir, encrypted);
            datastores.put(name, ds);
        }
        return ds;
    }
}
