/*
 * Runs each DataManager call once against a running proxy named by system properties and prints
 * one line per outcome, as an app would see it. Each call is made only after print has waited on
 * the previous Task, so the requests reach the proxy one at a time and in this order. For each
 * finished Task, print picks the text by the result's type: the error code, the datastore, the
 * URL, or a replication's two ends and its Authorization header.
 */
package com.ibm.imf.data;

import bolts.Task;

import com.cloudant.sync.datastore.encryption.KeyProvider;
import com.cloudant.sync.replication.PullReplication;
import com.cloudant.sync.replication.PushReplication;
import com.cloudant.toolkit.internal.DataException;
import com.cloudant.toolkit.internal.LocalStore;
import com.cloudant.toolkit.internal.RemoteStore;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's part, as an example, kept out of the default test run. Against the proxy stand-in:
 * mvn -q test -Dtest=DataManagerExample -Dproxy.url=http://127.0.0.1:PORT -Dstore=cars -Daccess=members
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerExample {

    @Test
    public void run() throws Exception {
        // Without -Dstore the name is empty, and DataManagerTest shows that localStore and
        // remoteStore reject an empty name with an error code.
        String store = System.getProperty("store", "");
        // proxy.url has no default, so it must be given on the command line.
        DataManager dm = DataManager.initialize(RuntimeEnvironment.getApplication(), new URL(System.getProperty("proxy.url")));
        KeyProvider keyProvider = new KeyProvider() {

            @Override
            public String getEncryptionKey() {
                // The datastore manager only checks that the key is not null before opening an
                // encrypted datastore.
                return "the app's key";
            }
        };
        print("local store", dm.localStore(store));
        // An empty name stays empty so this call shows the same error. Otherwise the encrypted
        // store gets its own name, because the datastore manager hands back the plain datastore
        // already opened under the plain name.
        print("encrypted local store", dm.localStore(store.isEmpty() ? store : store + "-encrypted", keyProvider));
        print("remote store", dm.remoteStore(store));
        print("push replication", dm.pushReplicationForStore(store));
        print("pull replication", dm.pullReplicationForStore(store));
        // An empty access gives DataManager_MissingAccessParam instead of a result.
        print("permissions", dm.setCurrentUserPermissions(System.getProperty("access", ""), store));
    }

    private static void print(String what, Task<?> task) throws InterruptedException {
        // Blocking here keeps the printed lines in call order.
        task.waitForCompletion();
        Object result = task.getResult();
        // This default text covers results of other types, such as the Boolean from
        // setCurrentUserPermissions.
        String text = String.valueOf(result);
        if (task.isFaulted()) {
            Exception e = task.getError();
            // A DataException is shown by its numeric code, and any other error by its class name.
            text = "error " + (e instanceof DataException ? ((DataException) e).getCode() : e.getClass().getName()) + ": "
                    + e.getMessage();
        } else if (result instanceof LocalStore) {
            text = "datastore " + ((LocalStore) result).getDatastore();
        } else if (result instanceof RemoteStore) {
            text = "URL " + ((RemoteStore) result).getURL();
        } else if (result instanceof PushReplication) {
            PushReplication push = (PushReplication) result;
            text = push.source + " -> " + push.target + ", Authorization: "
                    + push.getCouchConfig().getCustomHeaders().get("Authorization");
        } else if (result instanceof PullReplication) {
            PullReplication pull = (PullReplication) result;
            text = pull.source + " -> " + pull.target + ", Authorization: "
                    + pull.getCouchConfig().getCustomHeaders().get("Authorization");
        }
        System.out.println(what + ": " + text);
    }
}
