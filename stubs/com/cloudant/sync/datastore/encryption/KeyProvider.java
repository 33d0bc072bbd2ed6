package com.cloudant.sync.datastore.encryption;

/**
 * Stand-in for the datastore library's key provider: the app hands one in to have a datastore
 * encrypted with the key that it gives.
 */
public interface KeyProvider {

    String getEncryptionKey();
}
