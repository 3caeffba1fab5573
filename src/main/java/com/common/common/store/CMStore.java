/*
 * Hands out one KeyValueStore per name, backed by the SharedPreferences file of that name, and
 * caches it so repeated getStore calls for a name share one instance. init must run first, because
 * its callback supplies the app context and debug logging; getStore throws IllegalStateException
 * until that callback returns a context. Writes use apply().
 */
package com.common.common.store;

import android.content.Context;
import android.content.SharedPreferences;

import cmstore.CMStoreCallback;
import storage.KeyValueStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Named key-value stores of the app, each kept in its own SharedPreferences file.
 */
public class CMStore {

    private static final String TAG = "COM-CMStore";
    private static CMStoreCallback callback;
    private static final Map<String, KeyValueStore> stores = new HashMap<>();

    public static void init(Context context, CMStoreCallback cb) {
        callback = cb;
        log("init");
    }

    /**
     * Synchronized so that two threads asking for a new name at once still end up with one cached
     * store.
     */
    public static synchronized KeyValueStore getStore(String name) {
        KeyValueStore store = stores.get(name);
        if (store == null) {
            if (callback == null || callback.getAppContext() == null) {
                throw new IllegalStateException("CMStore not initialized");
            }
            store = new PrefsStore(name, callback.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
        }
        return store;
    }

    private static void log(String msg) {
        if (callback != null && callback.isDebug()) {
            callback.log(TAG, msg);
        }
    }

    private static class PrefsStore implements KeyValueStore {
        private final String name;
        private final SharedPreferences sp;

        PrefsStore(String name, SharedPreferences sp) {
            this.name = name;
            this.sp = sp;
        }

        @Override
        public Iterable<String> allKeys() {
            // Copies the key set into a new list, so later writes do not change what a caller
            // iterates.
            return new java.util.ArrayList<>(sp.getAll().keySet());
        }

        @Override
        public String getString(String key, String defValue) {
            // Reads through getAll rather than getString, so a value stored as another type, such
            // as the int 5, comes back as "5" instead of throwing ClassCastException.
            Object value = sp.getAll().get(key);
            return value == null ? defValue : String.valueOf(value);
        }

        @Override
        public void putString(String key, String value) {
            sp.edit().putString(key, value).apply();
            log(name + " put " + key);
        }
    }
}
