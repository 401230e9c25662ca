package com.lib.net.cache;

/**
 * How a request uses the in-memory answer cache of HttpTask.
 */
public enum CacheMode {
    /** Always asks the server and keeps nothing. */
    NO_CACHE,
    /** Asks the server; when that fails, the last successful answer of the same request is used. */
    REQUEST_FAILED_READ_CACHE
}
