package com.lib.net.cookie;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Decides which response cookies the client keeps, and where they are persisted.
 */
public interface CookieMatcher {

    /** True if this cookie, set by an answer from url, is to be kept and sent again. */
    boolean save(HttpUrl url, Cookie cookie);

    /** Where kept cookies are persisted, or null to keep them in memory only. */
    CookiePersist persist();
}
