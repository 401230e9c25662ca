/*
 * Stand-in for the Umeng share SDK (not served here): the app keys of the share platforms.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinId;
    private static String sWeixinSecret;
    private static String sFileProvider;

    public static void setWeixin(String id, String secret) {
        sWeixinId = id;
        sWeixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        sFileProvider = authority;
    }

    public static String getWeixinId() {
        return sWeixinId;
    }

    public static String getWXFileProvider() {
        return sFileProvider;
    }
}
