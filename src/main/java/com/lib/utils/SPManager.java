/*
 * Reads and writes key/value preferences through Android SharedPreferences, either in a store
 * chosen by name or in the default store through the static s-methods. Each SPManager keeps only a
 * store name and looks the SharedPreferences up again on every call, using the context held by
 * ApplicationHolder, so that context must be set before any read or write. Writes go through an
 * editor and apply(). Each static s-method builds a throwaway instance for the default store and
 * delegates to it.
 */
package com.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences stores by name, on the context ApplicationHolder holds. The static
 * sGet/sPut methods use the default store; {@link #get(String)} gives a named one. A missing
 * string reads as "", a missing int as 0 and a missing boolean as false, unless a default is
 * given.
 */
public class SPManager {

    /** Name of the default store. */
    public static final String DEFAULT_NAME = "SPManager";

    /**
     * Store name passed to getSharedPreferences on every access; never null, because get(String)
     * replaces null with DEFAULT_NAME.
     */
    private final String mName;

    private SPManager(String name) {
        mName = name;
    }

    /**
     * Creates a new lightweight handle on each call, but handles with the same name reach the same
     * store; get(null) and get() both use "SPManager".
     */
    public static SPManager get(String name) {
        return new SPManager(name == null ? DEFAULT_NAME : name);
    }

    public static SPManager get() {
        return get(DEFAULT_NAME);
    }

    /**
     * Looks the store up on every call instead of caching it, so a handle created before the
     * context was set still works once it is set. Without a context it throws rather than
     * returning null.
     */
    private SharedPreferences sp() {
        Context context = ApplicationHolder.getContext();
        if (context == null) {
            throw new IllegalStateException("ApplicationHolder.setContext() was not called");
        }
        return context.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- named store

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once, so a following getString sees the new
        // value, while the disk write happens asynchronously and does not report failure.
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        // Unlike the other getters this has no overload taking a default, so a missing key always
        // reads as 0.
        return sp().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void clear() {
        // Empties only this named store; other stores, including the default one, keep their keys.
        sp().edit().clear().apply();
    }

    // ---------------------------------------------------------------- default store

    public static String sGetString(String key) {
        return get().getString(key);
    }

    public static String sGetString(String key, String defValue) {
        return get().getString(key, defValue);
    }

    public static void sPutString(String key, String value) {
        get().putString(key, value);
    }

    public static int sGetInt(String key) {
        return get().getInt(key);
    }

    public static int sGetInt(String key, int defValue) {
        return get().getInt(key, defValue);
    }

    public static void sPutInt(String key, int value) {
        get().putInt(key, value);
    }

    public static boolean sGetBoolean(String key) {
        return get().getBoolean(key);
    }

    public static boolean sGetBoolean(String key, boolean defValue) {
        return get().getBoolean(key, defValue);
    }

    public static void sPutBoolean(String key, boolean value) {
        get().putBoolean(key, value);
    }

    public static void sRemove(String key) {
        get().remove(key);
    }
}
