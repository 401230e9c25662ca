/*
 * Stand-in for the RongCloud push SDK (not served here): RongPushClient keeps the push channel
 * configuration. No vendor channel can be reached here, so nothing is registered with a vendor.
 */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {

    private static PushConfig sPushConfig = new PushConfig.Builder().build();

    private RongPushClient() {
    }

    public static void setPushConfig(PushConfig config) {
        if (config != null) {
            sPushConfig = config;
        }
    }

    public static PushConfig getPushConfig() {
        return sPushConfig;
    }
}
