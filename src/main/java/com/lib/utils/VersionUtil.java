package com.lib.utils;

/**
 * Version name comparison.
 */
public class VersionUtil {

    /**
     * True when serverVersion is newer than localVersion, comparing dot-separated numbers part by
     * part ("1.2.10" is newer than "1.2.9"; "1.2" equals "1.2.0"). A missing or unreadable server
     * version is never newer.
     */
    public static boolean isNewVersionName(String localVersion, String serverVersion) {
        if (serverVersion == null || serverVersion.trim().isEmpty()) {
            return false;
        }
        String[] local = localVersion == null ? new String[0] : localVersion.trim().split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        int n = Math.max(local.length, server.length);
        for (int i = 0; i < n; i++) {
            long l = i < local.length ? number(local[i]) : 0;
            long s = i < server.length ? number(server[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    /** The leading digits of a part ("3-beta" gives 3), 0 when there are none. */
    private static long number(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.trim().toCharArray()) {
            if (c < '0' || c > '9') {
                break;
            }
            digits.append(c);
        }
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(digits.toString());
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
