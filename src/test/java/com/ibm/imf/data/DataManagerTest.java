/*
 * Tests wait on each DataManager Task in one of two ways. The result helper rethrows a faulted
 * task's error, so the test fails with the real exception. The code helper reads the DataException
 * code of a task that is expected to fail. The first test to run starts the proxy on a free port
 * and initializes DataManager, and later tests reuse both. The proxy keeps its databases between
 * tests, so reusing a store name would get 412 where a new one gets 201.
 */
package com.ibm.imf.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bolts.Task;

import com.cloudant.mazha.CouchConfig;
import com.cloudant.sync.datastore.encryption.KeyProvider;
import com.cloudant.sync.replication.PullReplication;
import com.cloudant.sync.replication.PushReplication;
import com.cloudant.toolkit.Store;
import com.cloudant.toolkit.internal.DataException;
import com.cloudant.toolkit.internal.LocalStore;
import com.cloudant.toolkit.internal.RemoteStore;
import com.cloudant.toolkit.mapper.DataObjectMapper;
import com.cloudant.toolkit.mapper.ObjectMapper;
import com.ibm.imf.data.internal.IMFDataException;
import com.worklight.wlclient.api.WLAuthorizationManager;

import dataproxy.DataProxy;

import java.io.File;
import java.net.URI;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One test for each thing DataManager offers, called as an app calls it, against the proxy
 * stand-in on loopback. DataManager is a singleton: the tests share one initialize and one proxy,
 * and each uses its own store names.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * The value ends in "/", so a store's URL is base + "api/v1/apps/default/" + name.
     */
    private static String base;
    private static DataManager dm;

    @Before
    public void initializeOnce() throws Exception {
        // dm is null only before the first test; the static fields then keep that proxy and
        // manager for the rest.
        if (dm == null) {
            // Port 0 lets the system pick a free loopback port, which is then read back from the
            // server.
            base = "http://127.0.0.1:" + DataProxy.start(0).getAddress().getPort() + "/";
            dm = DataManager.initialize(RuntimeEnvironment.getApplication(), new URL(base));
        }
    }

    private static <T> T result(Task<T> task) throws Exception {
        task.waitForCompletion();
        if (task.isFaulted()) {
            throw task.getError();
        }
        return task.getResult();
    }

    private static int code(Task<?> task) throws InterruptedException {
        task.waitForCompletion();
        // If the task succeeded, the error is null and getCode throws a NullPointerException. If
        // it failed with another exception type, the cast throws a ClassCastException. Either way
        // the test fails.
        return ((DataException) task.getError()).getCode();
    }

    @Test
    public void initializeJoinsTheProxyPathToTheUrl() throws Exception {
        assertSame(dm, DataManager.getInstance());
        assertEquals(URI.create(base + "api/v1/apps/default/start"), result(dm.pullReplicationForStore("start")).source);
    }

    @Test
    public void localStoreOpensItsFolderWithTheDefaultMapper() throws Exception {
        Store store = result(dm.localStore("local"));
        assertSame(dm.getDefaultMapper(), store.getMapper());
        File folder = ((LocalStore) store).getDatastore().getFolder();
        assertTrue(folder.isDirectory());
        assertTrue(folder.getPath().endsWith(new File("app_imfdatastores", "local").getPath()));
        assertEquals(IMFDataException.DataManager_CreateLocalStoreNullInput, code(dm.localStore("")));
    }

    @Test
    public void encryptedLocalStoreOpensWithTheProvidersKey() throws Exception {
        // A one-element array lets the anonymous provider record the call, since a local boolean
        // cannot be assigned from inside it.
        final boolean[] asked = { false };
        Store store = result(dm.localStore("secret", new KeyProvider() {

            @Override
            public String getEncryptionKey() {
                asked[0] = true;
                return "key";
            }
        }));
        assertTrue(asked[0]);
        // openDatastore with a key throws unless SQLiteDatabase.loadLibs was called, so this also
        // shows that DataManager loaded those libraries.
        assertTrue(((LocalStore) store).getDatastore().isEncrypted());
    }

    @Test
    public void remoteStoreIsCreatedByTheProxyThroughItsChallenge() throws Exception {
        // The proxy answers a PUT without Authorization with a 401 Bearer challenge, so this
        // succeeds only if the PUT was resent with a header.
        Store store = result(dm.remoteStore("remote"));
        assertEquals(base + "api/v1/apps/default/remote", ((RemoteStore) store).getURL().toString());
        assertSame(dm.getDefaultMapper(), store.getMapper());
        // The second PUT on the same name gets 412, which RemoteStore accepts as well as 201.
        assertNotNull(result(dm.remoteStore("remote")));
        assertEquals(100, code(dm.remoteStore("")));
    }

    @Test
    public void storesOpenedAfterSetDefaultMapperCarryIt() throws Exception {
        ObjectMapper mapper = new DataObjectMapper();
        // This changes the shared singleton for every later test. The other tests compare against
        // getDefaultMapper() at the time they run, so test order does not matter.
        dm.setDefaultMapper(mapper);
        assertSame(mapper, dm.getDefaultMapper());
        assertSame(mapper, result(dm.localStore("mapped")).getMapper());
    }

    @Test
    public void pushReplicationGoesFromTheLocalDatastoreToTheRemoteStore() throws Exception {
        PushReplication push = result(dm.pushReplicationForStore("push"));
        // assertSame holds because the datastore manager opens each name once and hands out that
        // same instance afterwards.
        assertSame(dm.getDatastoreManager().openDatastore("push"), push.source);
        assertEquals(URI.create(base + "api/v1/apps/default/push"), push.target);
        CouchConfig config = push.getCouchConfig();
        assertEquals(push.target, config.getRootUri());
        assertEquals(WLAuthorizationManager.getInstance().getCachedAuthorizationHeader(),
                config.getCustomHeaders().get("Authorization"));
        assertEquals(IMFDataException.DataManager_PushReplicationNullInput, code(dm.pushReplicationForStore(null)));
    }

    @Test
    public void pullReplicationGoesFromTheRemoteStoreToTheLocalDatastore() throws Exception {
        PullReplication pull = result(dm.pullReplicationForStore("pull"));
        assertSame(dm.getDatastoreManager().openDatastore("pull"), pull.target);
        assertEquals(URI.create(base + "api/v1/apps/default/pull"), pull.source);
        CouchConfig config = pull.getCouchConfig();
        assertEquals(pull.source, config.getRootUri());
        assertEquals(WLAuthorizationManager.getInstance().getCachedAuthorizationHeader(),
                config.getCustomHeaders().get("Authorization"));
        assertEquals(IMFDataException.DataManager_PullReplicationNullInput, code(dm.pullReplicationForStore(null)));
    }

    @Test
    public void permissionsAreSetOnAStoreThatTheProxyHas() throws Exception {
        // The database must exist on the proxy first, because _set_permissions answers 404 for an
        // unknown database.
        result(dm.remoteStore("shared"));
        assertTrue(result(dm.setCurrentUserPermissions(DataManager.DB_ACCESS_GROUP_MEMBERS, "shared")));
        assertEquals(IMFDataException.DataManager_MissingAccessParam, code(dm.setCurrentUserPermissions("", "shared")));
        assertEquals(IMFDataException.DataManager_MissingStoreParam,
                code(dm.setCurrentUserPermissions(DataManager.DB_ACCESS_GROUP_MEMBERS, "")));
        // "unknown" was never created, so the proxy's 404 comes back as
        // DataManager_SetPermissionsFailure.
        assertEquals(IMFDataException.DataManager_SetPermissionsFailure,
                code(dm.setCurrentUserPermissions(DataManager.DB_ACCESS_GROUP_MEMBERS, "unknown")));
    }
}
