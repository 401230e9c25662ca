/*
 * Holds third-party service keys and a merchant id as mutable public static strings, some picked
 * between debug and release variants.
 */
package com.lib.config;

/**
 * 参数配置
 */
public class AppConfig {
    //微信key
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    //科大讯飞key
    public static String IFLYTEK_KEY = "YOUR_IFLYTEK_KEY";

    //监控key  BUGLY
    public static String BUGLY_APP_DEBUG = "YOUR_BUGLY_DEBUG_APP_ID";
    public static String BUGLY_APP_RELEASE = "YOUR_BUGLY_RELEASE_APP_ID";
    /**
     * Picked once at class initialization from BaseUrlConfig.DEBUG; later changes to DEBUG or to
     * either variant do not update it.
     */
    public static String BUGLY_APP_ID = BaseUrlConfig.DEBUG ? BUGLY_APP_DEBUG : BUGLY_APP_RELEASE;

    //融云key
    public static String RONGYUN_KEY_DEBUG = "YOUR_RONGYUN_DEBUG_KEY";
    public static String RONGYUN_KEY_RELEASE = "YOUR_RONGYUN_RELEASE_KEY";
    public static String RONGYUN_KEY = BaseUrlConfig.DEBUG ? RONGYUN_KEY_DEBUG : RONGYUN_KEY_RELEASE;

    //友盟key
    public static String UMENG_KEY = "YOUR_UMENG_KEY";

    //合作id
    public static String MerchantId = "10001";
}
