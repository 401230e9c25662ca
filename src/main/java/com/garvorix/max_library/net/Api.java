package com.garvorix.max_library.net;

/**
 * Addresses of the library's service.
 */
public class Api {

    /**
     * Base of the OCR and model service (ends with "/"); the paths are appended to it. Not final:
     * a host (or a test) points the library at another service by setting it.
     */
    public static String API_BASE_URL_2 = "https://api.garvorix.com/";
}
