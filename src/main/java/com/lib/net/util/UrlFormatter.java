package com.lib.net.util;

/**
 * Joins a host and a path into one address.
 */
public class UrlFormatter {

    /**
     * A path that is already a full address (http/https) is returned as it is; otherwise the host
     * and the path are joined with exactly one "/" between them, e.g. ("http://a/", "/b") and
     * ("http://a", "b") both give "http://a/b". A null or empty host leaves the path alone.
     */
    public static String getUrl(String host, String path) {
        if (path == null) {
            path = "";
        }
        String lower = path.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return path;
        }
        if (host == null || host.isEmpty()) {
            return path;
        }
        if (path.isEmpty()) {
            return host;
        }
        String h = host;
        while (h.endsWith("/")) {
            h = h.substring(0, h.length() - 1);
        }
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return h + "/" + p;
    }
}
