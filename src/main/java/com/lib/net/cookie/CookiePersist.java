package com.lib.net.cookie;

/**
 * Keeps the cookie store's JSON text across runs.
 */
public interface CookiePersist {

    /** Stores the whole cookie store as JSON text. */
    void save(String cookies);

    /** The JSON text last saved, or null when nothing was saved. */
    String load();
}
