/*
 * Server base addresses, each picked from the DEBUG flag during class initialization.
 */
package com.lib.config;

import com.lib.config.api.debugUrl;
import com.lib.config.api.releaseUrl;

/**
 * 服务器地址
 */
public class BaseUrlConfig {
    //传参动态调取
    public static boolean DEBUG = false;

    /**
     * Initialized right after DEBUG gets false, so these start as release values; setting DEBUG
     * later does not change them.
     */
    public static String URL_ROOT = DEBUG ? debugUrl.URL_ROOT_DEBUG : releaseUrl.URL_ROOT_RELEASE;
    public static String WEB_URL = DEBUG ? debugUrl.WEB_URL_DEBUG : releaseUrl.WEB_URL_RELEASE;
    /** 短链接服务地址(邀请患者的短信链接) */
    public static String SHORT_URL_HOST = "https://shorturl.example";

}
