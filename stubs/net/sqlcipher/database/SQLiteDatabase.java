package net.sqlcipher.database;

import android.content.Context;

/**
 * Stand-in for SQLCipher's SQLiteDatabase, whose native libraries can't load on this JVM. It only
 * records that {@link #loadLibs(Context)} was called, which the datastore stand-in checks before
 * it opens an encrypted datastore.
 */
public class SQLiteDatabase {

    private static volatile boolean libsLoaded = false;

    public static void loadLibs(Context context) {
        libsLoaded = true;
    }

    public static boolean isLibsLoaded() {
        return libsLoaded;
    }
}
