package com.cloudant.toolkit.internal;

import bolts.Continuation;
import bolts.Task;

import com.cloudant.toolkit.Store;
import com.cloudant.toolkit.internal.http.HttpHelper;
import com.cloudant.toolkit.internal.http.HttpResponse;

import java.net.URL;

/**
 * Stand-in for the data toolkit's RemoteStore: a Store over a database URL, which the proxy
 * creates when the store is asked for.
 */
public class RemoteStore extends Store {

    private final URL url;

    private RemoteStore(URL url) {
        this.url = url;
    }

    /**
     * Asks the proxy to create the database (a PUT on its URL). 201, or 412 for a database that
     * is already there, gives the store; any other status gives a DataException with that status
     * as its code and the body as its message.
     */
    public static Task<Store> remoteStore(final URL url) {
        return HttpHelper.getInstance().sendPut(url, null, null).onSuccess(new Continuation<HttpResponse, Store>() {

            @Override
            public Store then(Task<HttpResponse> task) throws Exception {
                int status = task.getResult().getHttpResponseCode();
                if (status != 201 && status != 412) {
                    throw new DataException(status, "Could not create " + url + ": HTTP " + status + " "
                            + task.getResult().getResponseString());
                }
                return new RemoteStore(url);
            }
        });
    }

    public URL getURL() {
        return url;
    }
}
