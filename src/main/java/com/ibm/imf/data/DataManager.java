package com.ibm.imf.data;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.cloudant.mazha.CouchConfig;
import com.cloudant.sync.datastore.Datastore;
import com.cloudant.sync.datastore.DatastoreManager;
import com.cloudant.sync.datastore.encryption.KeyProvider;
import com.cloudant.sync.replication.PullReplication;
import com.cloudant.sync.replication.PushReplication;
import com.cloudant.toolkit.CloudantToolkit;
import com.cloudant.toolkit.Store;
import com.cloudant.toolkit.internal.DataException;
import com.cloudant.toolkit.internal.LocalStore;
import com.cloudant.toolkit.internal.RemoteStore;
import com.cloudant.toolkit.internal.http.HttpHelper;
import com.cloudant.toolkit.internal.http.HttpResponse;
import com.cloudant.toolkit.internal.http.OAuthHandler;
import com.cloudant.toolkit.mapper.DataObjectMapper;
import com.cloudant.toolkit.mapper.ObjectMapper;
import com.ibm.imf.data.internal.IMFDataException;
import com.worklight.wlclient.api.WLAuthorizationManager;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides {@link LocalStore} and {@link RemoteStore} instances as well as push and pull
 * replications. Remote access goes through a Cloudant proxy and is authorized with headers
 * obtained from the {@link WLAuthorizationManager}.
 */
@Deprecated
public class DataManager implements OAuthHandler {

    // Build Properties
    public static final String VERSION = "1.2.0";
    public static final String BUILD_DATE = "20151018-1100";
    public static final String DEPLOYMENT = "Local";

    /**
     * Returns version of this IMFData API module, for example 1.0
     *
     * @return version 1.2.0
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * Returns build date of this IMFData API module
     *
     * @return build date 20151018-1100
     */
    public static String getBuildDate() {
        return BUILD_DATE;
    }
    
    /**
     * Returns deployment type of this IMFData API module.
     * 
     * @return deployment type "Local"
     */
    public static String getDeployment() {
        return DEPLOYMENT;
    }

    private static final Logger LOGGER = Logger.getLogger(DataManager.class.getCanonicalName());

    // Cloudant Proxy HTTP Header
    private static final String WWW_AUTHENTICATE_HEADER = "WWW-Authenticate";

    // Cloudant Mobile Datastores
    private final DatastoreManager datastoreManager;
    /**
     * Android prefixes this name with "app_" and places it in the app's private storage.
     */
    private final static String DATASTORE_DIR = "imfdatastores";

    // Cloudant Proxy Url
    private final URL proxyUrl;

    // Default Mapper
    private ObjectMapper defaultMapper;

    // OAuth Scope
    private String scope = "";

    // Singleton instance
    private static DataManager instance;

    // Android Context
    private Context context;

    // SQL Libs
    private boolean sqlLibsLoaded = false;

    // Cloudant Proxy Path
    private static final String PROXY_PATH = "/api/v1/apps/default";
    // Admin functionality path
    private static final String SET_PERMISSIONS = "_set_permissions";
    // Default OAuth Scope
    private static final String CLOUDANT_SCOPE = "cloudant";

    // Database Access Groups
    public static final String DB_ACCESS_GROUP_ADMINS = "admins";
    /**
     * Group names accepted as the access argument of setCurrentUserPermissions and sent as the
     * "access" field.
     */
    public static final String DB_ACCESS_GROUP_MEMBERS = "members";

    /**
     * Creates an instance of {@link DataManager}.
     *
     * @param context
     *            Android context required to instantiate {@link DatastoreManager}
     * @param proxyUrl
     *            {@link URL} to communicate with Cloudant through the proxy
     * @param scope
     *            scope used during OAuth to protect {@link LocalStore} and {@link RemoteStore}
     *            access
     */
    private DataManager(Context context, URL proxyUrl, String scope) {
        this.proxyUrl = proxyUrl;
        this.defaultMapper = new DataObjectMapper();
        this.scope = scope;
        this.context = context;

        // creates the datastore (local database)
        File path = context.getDir(DATASTORE_DIR, Context.MODE_PRIVATE);
        // Every local store, encrypted or not, is opened from this one directory by name.
        datastoreManager = new DatastoreManager(path.getAbsolutePath());
    }

    /**
     * Initializes this instance of {@link DataManager} for use through the {@link #getInstance()}
     * method.
     *
     * @param context
     *            Android context
     * @param proxyUrl
     *            The base of the webapp
     * @param scope
     *            scope used during OAuth to protect {@link LocalStore} and {@link RemoteStore}
     *            access
     * @return Initialized instance
     * @throws RuntimeException
     *             If error occurs during instantiation
     */
    private synchronized static DataManager initialize(Context context, URL proxyUrl, String scope) {
        // Only the first successful call does any work. Later calls return the existing instance
        // and ignore their context, URL and scope, so the null URL check is reached only on the
        // first call.
        if (DataManager.instance == null) {
            if (proxyUrl == null) {
                throw new RuntimeException("proxyUrl cannot be null");
            }

            // Strip a trailing slash before appending the proxy path
            String urlString = proxyUrl.toString();
            if (urlString.endsWith("/")) {
                urlString = urlString.substring(0, urlString.length() - 1);
            }

            try {
                // The trailing slash was stripped above so the join has exactly one slash. A base
                // of "<base>/" or "<base>" both become "<base>/api/v1/apps/default", and store and
                // permission URLs are built on top of that.
                proxyUrl = new URL(urlString + PROXY_PATH);
                // Create Instance
                DataManager.instance = new DataManager(context, proxyUrl, scope);
                // Set OAuth Handler
                HttpHelper.getInstance().setOAuthHandler(DataManager.instance);
                // Log
                String logMessage = String.format("\n\n%s initialized successfully:\nCloudantToolkit Version: %s\nCloudantToolkit Build Date: %s\nIMFData-%s Version: %s\nIMFData-%s Build Date: %s\nTarget URL: %s\n\n\n\n",
                        DataManager.instance.getClass().getName(), CloudantToolkit.getVersion(),
                        CloudantToolkit.getBuildDate(), DataManager.getDeployment(), DataManager.getVersion(), DataManager.getDeployment(), DataManager.getBuildDate(), proxyUrl.toString());
                LOGGER.info(logMessage);
            } catch (MalformedURLException e) {
                // The instance is assigned only after the URL parses, so on this path it stays
                // null and a later initialize call retries.
                throw new RuntimeException("proxyUrl encountered error: "
                        + e.getLocalizedMessage(), e);
            }
        }
        return DataManager.instance;
    }

    /**
     * Initializes this instance of {@link DataManager} with the default OAuth scope "cloudant".
     */
    public synchronized static DataManager initialize(Context context, URL proxyUrl) {
        // The three-argument initialize is private, so through the public API the scope is always
        // "cloudant".
        return initialize(context, proxyUrl, CLOUDANT_SCOPE);
    }

    /**
     * Retrieves the instance associated with this class.
     *
     * @return Initialized instance of DataManager
     * @throws RuntimeException
     *             if instance is null; all initialize must first be called
     */
    public synchronized static DataManager getInstance() {
        // Throws until an initialize call has completed successfully.
        if (DataManager.instance == null) {
            throw new RuntimeException("Initialize must first be called.");
        }
        return DataManager.instance;
    }

    /**
     * Creates name {@link LocalStore}
     *
     * @param name
     *            Store name
     * @return {@link LocalStore} associated with the provided name
     */
    public Task<Store> localStore(String name) {
        // A null key provider opens the store unencrypted.
        return localStore(name, null);
    }

    /**
     * Creates name {@link LocalStore}
     *
     * @param name
     *            Store name
     * @param keyProvider
     *            Key provider used for local encryption at rest
     * @return {@link LocalStore} associated with the provided name
     */
    public Task<Store> localStore(String name, KeyProvider keyProvider) {
        // Failures before the continuation is attached, such as an empty name or an open error,
        // are logged and reported through the returned task rather than thrown.
        final Task<Store>.TaskCompletionSource taskSrc = Task.create();
        try {
            if (name == null || name.isEmpty()) {
                throw new DataException(IMFDataException.DataManager_CreateLocalStoreNullInput, "name parameter is required.");
            }
            // ds may be encrypted/unencrypted, based on keyProvider
            final Datastore ds;
            if (keyProvider == null) {
                ds = datastoreManager.openDatastore(name);
            } else {
                // An encrypted datastore needs the SQLCipher native libraries loaded before it is
                // opened.
                loadSqlLibs();
                ds = datastoreManager.openDatastore(name, keyProvider);
            }

            LocalStore.localStore(ds).continueWith(new Continuation<Store, Void>() {

                @Override
                public Void then(Task<Store> task) throws Exception {
                    // Faults are forwarded unchanged. Only a successful store gets the mapper.
                    if (task.isFaulted()) {
                        taskSrc.setError(task.getError());
                    } else {
                        // The store gets whatever default mapper is set when this continuation
                        // runs.
                        task.getResult().setMapper(defaultMapper);
                        taskSrc.setResult(task.getResult());
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getLocalizedMessage(), e);
            taskSrc.setError(e);
        }
        return taskSrc.getTask();
    }

    /**
     * Creates the name {@link RemoteStore} accessed through the proxy
     *
     * @param name
     *            Store name
     * @return {@link RemoteStore} associated with the provided name
     */
    public Task<Store> remoteStore(String name) {
        // Validation and URL errors are logged and reported through the returned task rather than
        // thrown.
        final Task<Store>.TaskCompletionSource taskSrc = Task.create();
        try {
            if (name == null || name.isEmpty()) {
                throw new DataException(100, "name parameter is required.");
            }
            // Construct URL
            URL remoteStoreUrl = new URL(proxyUrl.toString() + "/" + name);
            // Obtain
            RemoteStore.remoteStore(remoteStoreUrl).continueWith(new Continuation<Store, Void>() {

                @Override
                public Void then(Task<Store> task) throws Exception {
                    // Faults are forwarded unchanged. Only a successful store gets the mapper.
                    if (task.isFaulted()) {
                        taskSrc.setError(task.getError());
                    } else {
                        task.getResult().setMapper(defaultMapper);
                        taskSrc.setResult(task.getResult());
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getLocalizedMessage(), e);
            taskSrc.setError(e);
        }
        return taskSrc.getTask();
    }

    /**
     * Returns {@link ObjectMapper} to be used with {@link Store} implementations returned by the
     * {@link #localStore(String)} and {@link #remoteStore(String)} methods
     *
     * @return Current default {@link ObjectMapper}
     */
    public ObjectMapper getDefaultMapper() {
        return defaultMapper;
    }

    /**
     * Sets the {@link ObjectMapper} to be used with {@link Store} implementations
     *
     * @param defaultMapper
     *            {@link ObjectMapper} to be used for all {@link Store} implementations returned
     */
    public void setDefaultMapper(ObjectMapper defaultMapper) {
        this.defaultMapper = defaultMapper;
    }

    /**
     * Retrieves the {@link DatastoreManager} used to provide {@link LocalStore} access.
     *
     * @return {@link DatastoreManager}
     */
    public DatastoreManager getDatastoreManager() {
        return datastoreManager;
    }

    /**
     * OAuthHandler callback. It asks the authorization manager for a header for this instance's
     * scope. On success the result is read from the manager's cache, not from the response.
     */
    public Task<String> obtainHeader() {
        final Task<String>.TaskCompletionSource taskSrc = Task.create();
        final WLAuthorizationManager manager = WLAuthorizationManager.getInstance();
        manager.obtainAuthorizationHeader(scope, new WLResponseListener() {

            @Override
            public void onSuccess(WLResponse wlResponse) {
                taskSrc.setResult(manager.getCachedAuthorizationHeader());
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                // The error code is the ordinal of the failure code enum, so its number depends on
                // that enum's declaration order.
                taskSrc.setError(new DataException(wlFailResponse.getErrorCode().ordinal(),
                        wlFailResponse.getErrorMsg()));
            }
        });
        return taskSrc.getTask();
    }

    /**
     * Returns true as soon as any WWW-Authenticate value is judged by the manager to require
     * authorization for this status. With no such header, or an empty list, it returns false. The
     * header is looked up by exact key.
     */
    public boolean isAuthorizationRequired(int status, Map<String, List<String>> headers) {
        WLAuthorizationManager manager = WLAuthorizationManager.getInstance();
        boolean required = false;
        List<String> challenges = headers.get(WWW_AUTHENTICATE_HEADER);
        if (challenges != null) {
            for (String challenge : challenges) {
                required = manager.isAuthorizationRequired(status, challenge);
                if (required) {
                    break;
                }
            }
        }
        return required;
    }

    /*
     * First attempts to reuse an existing cached identity, otherwise obtain it and return the
     * result of obtaining a new identity.
     */
    private Task<JSONObject> getUserIdentity() {
        // A cached identity is returned at once with no network call. Otherwise a header is
        // obtained first and the identity read again. An obtain failure yields a null result, not
        // a faulted task, so callers must check for null.
        final WLAuthorizationManager manager = WLAuthorizationManager.getInstance();
        final JSONObject identity = manager.getUserIdentity();
        if (identity != null) {
            return Task.forResult(identity);
        } else {
            return obtainHeader().continueWith(new Continuation<String, JSONObject>() {

                @Override
                public JSONObject then(Task<String> task) throws Exception {
                    if (task.isFaulted()) {
                        return null;
                    } else {
                        return manager.getUserIdentity();
                    }
                }
            });
        }
    }

    /**
     * Creates a {@code PushReplication} configured to Push the local store for the provided name to
     * its backing remote store. NOTE: The {@code PushReplication} returned needs to have its
     * trigger(s) set before it can start pushing data.
     *
     * @param name
     *            Store name that supplies the local source database for push replication
     * @return {@code PushReplication}
     */
    public Task<PushReplication> pushReplicationForStore(String name) {
        // A null key provider pushes from an unencrypted local store.
        return pushReplicationForStore(name, null);
    }

    /**
     * Creates a {@code PushReplication} configured to Push the local store for the provided name to
     * its backing remote store. NOTE: The {@code PushReplication} returned needs to have its
     * trigger(s) set before it can start pushing data.
     *
     * @param name
     *            Store name that supplies the local source database for push replication
     * @param keyProvider
     *            Key provider for local encryption if required (otherwise may be null)
     * @return {@code PushReplication}
     */
    public Task<PushReplication> pushReplicationForStore(String name, final KeyProvider keyProvider) {
        final Task<PushReplication>.TaskCompletionSource taskSrc = Task.create();
        try {
            if (name == null || name.isEmpty()) {
                throw new DataException(IMFDataException.DataManager_PushReplicationNullInput, "name parameter is required.");
            }
            final Datastore ds;
            if (keyProvider == null) {
                ds = datastoreManager.openDatastore(name);
            } else {
                loadSqlLibs();
                ds = datastoreManager.openDatastore(name, keyProvider);
            }
            // Same pattern as remoteStore, so the push target is the remote store of the same
            // name, e.g. "cars" becomes "<base>/api/v1/apps/default/cars".
            final URI uri = new URI(proxyUrl.toString() + "/" + name);

            // The header is obtained once, here. Every connection the replication opens sends that
            // same stored value.
            DataManager.getInstance().obtainHeader().continueWith(new Continuation<String, Object>() {

                @Override
                public Object then(Task<String> task) throws Exception {
                    // A header failure fails the whole request, and no replication is returned.
                    if (task.isFaulted()) {
                        taskSrc.setError(task.getError());
                    } else {

                        // Return push replication
                        CustomPushReplication replication = new CustomPushReplication();
                        replication.authorizationToken = task.getResult();
                        replication.source = ds;
                        replication.target = uri;
                        taskSrc.setResult(replication);

                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getLocalizedMessage(), e);
            taskSrc.setError(e);
        }
        return taskSrc.getTask();
    }

    /**
     * Synchronized with a flag so the SQLCipher native libraries are loaded once per instance,
     * even when several encrypted opens race. They must be loaded before any encrypted datastore
     * is opened.
     */
    private synchronized void loadSqlLibs() {
        if (!sqlLibsLoaded) {
            SQLiteDatabase.loadLibs(context);
            sqlLibsLoaded = true;
        }
    }

    /**
     * Creates a {@code PullReplication} configured to Pull from the remote store for the provided
     * name and persist the results to the local store of the same name. NOTE: The
     * {@code PullReplication} returned needs to have its trigger(s) set before it can start pulling
     * data.
     *
     * @param name
     *            Store name that supplies the local target database for pull replication
     * @return {@code PullReplication}
     */
    public Task<PullReplication> pullReplicationForStore(String name) {
        // A null key provider pulls into an unencrypted local store.
        return pullReplicationForStore(name, null);
    }

    /**
     * Creates a {@code PullReplication} configured to Pull from the remote store for the provided
     * name and persist the results to the local store of the same name. NOTE: The
     * {@code PullReplication} returned needs to have its trigger(s) set before it can start pulling
     * data.
     *
     * @param name
     *            Store name that supplies the local target database for pull replication
     * @param keyProvider
     *            Key provider for local encryption if required (otherwise may be null)
     * @return {@code PullReplication}
     */
    public Task<PullReplication> pullReplicationForStore(String name, final KeyProvider keyProvider) {
        final Task<PullReplication>.TaskCompletionSource taskSrc = Task.create();
        try {
            if (name == null || name.isEmpty()) {
                throw new DataException(IMFDataException.DataManager_PullReplicationNullInput, "name parameter is required.");
            }
            final Datastore ds;
            if (keyProvider == null) {
                ds = datastoreManager.openDatastore(name);
            } else {
                loadSqlLibs();
                ds = datastoreManager.openDatastore(name, keyProvider);
            }
            // The pull source is the remote store of the same name under the proxy path.
            final URI uri = new URI(proxyUrl.toString() + "/" + name);

            DataManager.getInstance().obtainHeader().continueWith(new Continuation<String, Object>() {

                @Override
                public Object then(Task<String> task) throws Exception {
                    // A header failure fails the whole request, and no replication is returned.
                    if (task.isFaulted()) {
                        taskSrc.setError(task.getError());
                    } else {

                        // Return pull replication
                        CustomPullReplication replication = new CustomPullReplication();
                        replication.authorizationToken = task.getResult();
                        replication.source = uri;
                        replication.target = ds;
                        taskSrc.setResult(replication);

                    }
                    return null;
                }

            });

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getLocalizedMessage(), e);
            taskSrc.setError(e);
        }
        return taskSrc.getTask();
    }

    /**
     * Grant access to current user for a given database (store).
     * 
     * @param access One of {@link DataManager#DB_ACCESS_GROUP_MEMBERS},
     *               {@link DataManager#DB_ACCESS_GROUP_ADMINS}
     * @param storeName Name of the store (database)
     * @return Boolean whether the operation was successful
     */
    public Task<Boolean> setCurrentUserPermissions(final String access, final String storeName) {
        // Parameter errors are reported through the returned task, with code 350 for access and
        // 360 for store name, and nothing is sent.
        final Task<Boolean>.TaskCompletionSource taskSrc = Task.create();
        try {
            if (access == null || access.isEmpty()) {
                throw new DataException(IMFDataException.DataManager_MissingAccessParam, "access parameter is required");
            }

            if (storeName == null || storeName.isEmpty()) {
                throw new DataException(IMFDataException.DataManager_MissingStoreParam, "store parameter is required");
            }
        } catch (Exception e) {
            taskSrc.setError(e);
            return taskSrc.getTask();
        }

        final URL requestUrl;
        try {
            // For example "<base>/api/v1/apps/default/_set_permissions".
            requestUrl = new URL(proxyUrl + "/" + SET_PERMISSIONS);
        } catch (MalformedURLException e) {
            taskSrc.setError(e);
            return taskSrc.getTask();
        }

        getUserIdentity().continueWith(new Continuation<JSONObject, Void>() {

            @Override
            public Void then(Task<JSONObject> task) throws Exception {
                // A null result means no identity could be obtained (see getUserIdentity).
                JSONObject identity = task.getResult();
                if (identity == null) {
                    taskSrc.setError(new DataException(IMFDataException.DataManager_MissingUserIdentity, "user identity object from auth manager is null"));
                    return null;
                }
                String userid;
                try {
                    // Throws JSONException when "id" is absent, which is caught below and reported
                    // through the task.
                    userid = (String) identity.get("id");
                    if (userid == null) {
                        taskSrc.setError(new DataException(IMFDataException.DataManager_MissingUserIdentity, "user identity from user identity object is null"));
                        return null;
                    }

                    // Prepare Body JSON
                    final Map<String, Object> jsonPayload = new HashMap<String, Object>();
                    jsonPayload.put("identity", userid);
                    jsonPayload.put("database", storeName);
                    jsonPayload.put("access", access);

                    // The body carries the user id, the store name and the access group. No extra
                    // headers are passed.
                    HttpHelper.getInstance().sendPost(requestUrl, null, jsonPayload).continueWith(new Continuation<HttpResponse, Void>() {

                        @Override
                        public Void then(Task<HttpResponse> task) throws Exception {
                            try {
                                if (task.isFaulted()) {
                                    String errorMsg = "Error occurred during setting permissions at URL: " + requestUrl.toString() + ". Body: "
                                            + jsonPayload.toString();
                                    LOGGER.log(Level.SEVERE, errorMsg, task.getError());
                                    // The HTTP failure is logged with the URL and body, then
                                    // passed on unchanged.
                                    taskSrc.setError(task.getError());
                                } else {
                                    LOGGER.finest("Permissions set.  Remote URL: " + requestUrl.toString() + ". " + "Document: "
                                            + jsonPayload.toString());
                                    HttpResponse response = task.getResult();
                                    int httpStatus = response.getHttpResponseCode();
                                    String errorMsg = String.format("Failed to set permissions. Request URL: %s HTTP_Status: %d JSON Body: %s",
                                            requestUrl.toString(), httpStatus, response.getResponseString());
                                    // Only 200 and 201 count as success. Any other status fails
                                    // with code 380, and the message carries the status and the
                                    // response body.
                                    if (httpStatus == 200 || httpStatus == 201) {
                                        taskSrc.setResult(true);
                                    } else {
                                        taskSrc.setError(new DataException(IMFDataException.DataManager_SetPermissionsFailure, errorMsg));
                                    }
                                }
                            } catch (Exception e) {
                                LOGGER.log(Level.SEVERE, e.getLocalizedMessage(), e);
                                taskSrc.setError(e);
                            }
                            return null;
                        }
                    });
                } catch (JSONException e) {
                    taskSrc.setError(e);
                }

                return null;
            }
        });

        return taskSrc.getTask();
    }

    /**
     * Configures the Replication to include Custom Headers:
     * <ul>
     * <li>Authorization; sends an obtained OAuth token</li>
     * </ul>
     */
    class CustomPullReplication extends PullReplication {

        // Authorization Header Values
        public String authorizationToken;

        /**
         * The pull source is the remote URI, so the Authorization header goes to the remote side.
         * The header value is the token stored when the replication was created.
         */
        @Override
        public CouchConfig getCouchConfig() {
            CouchConfig customCouchConfig = new CouchConfig(source);
            Map<String, String> customHeaders = new HashMap<String, String>();
            customHeaders.put("Authorization", authorizationToken);
            customCouchConfig.setCustomHeaders(customHeaders);
            return customCouchConfig;
        }

    }

    /**
     * Configures the Replication to include Custom Headers:
     * <ul>
     * <li>Authorization; sends an obtained OAuth token</li>
     * </ul>
     */
    class CustomPushReplication extends PushReplication {

        // Authorization Header Values
        public String authorizationToken;

        /**
         * The push target is the remote URI, so the Authorization header goes to the remote side.
         */
        @Override
        public CouchConfig getCouchConfig() {
            CouchConfig customCouchConfig = new CouchConfig(target);
            Map<String, String> customHeaders = new HashMap<String, String>();
            customHeaders.put("Authorization", authorizationToken);
            customCouchConfig.setCustomHeaders(customHeaders);
            return customCouchConfig;
        }

    }

}
