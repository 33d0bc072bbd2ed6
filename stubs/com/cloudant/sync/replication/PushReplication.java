package com.cloudant.sync.replication;

import com.cloudant.mazha.CouchConfig;
import com.cloudant.sync.datastore.Datastore;

import java.net.URI;

/**
 * Stand-in for the replication library's PushReplication: from a local datastore to a remote
 * database.
 */
public class PushReplication {

    public Datastore source;
    public URI target;

    public CouchConfig getCouchConfig() {
        return new CouchConfig(target);
    }
}
