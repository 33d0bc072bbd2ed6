package com.cloudant.sync.replication;

import com.cloudant.mazha.CouchConfig;
import com.cloudant.sync.datastore.Datastore;

import java.net.URI;

/**
 * Stand-in for the replication library's PullReplication: from a remote database to a local
 * datastore.
 */
public class PullReplication {

    public URI source;
    public Datastore target;

    public CouchConfig getCouchConfig() {
        return new CouchConfig(source);
    }
}
