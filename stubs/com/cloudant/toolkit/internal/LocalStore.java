package com.cloudant.toolkit.internal;

import bolts.Task;

import com.cloudant.sync.datastore.Datastore;
import com.cloudant.toolkit.Store;

/**
 * Stand-in for the data toolkit's LocalStore: a Store over a local datastore.
 */
public class LocalStore extends Store {

    private final Datastore datastore;

    private LocalStore(Datastore datastore) {
        this.datastore = datastore;
    }

    public static Task<Store> localStore(Datastore datastore) {
        return Task.<Store> forResult(new LocalStore(datastore));
    }

    public Datastore getDatastore() {
        return datastore;
    }
}
