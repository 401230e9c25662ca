/* Stand-in for the RongCloud push SDK (not served here): which vendor channels are turned on, with their keys. */
package io.rong.push.pushconfig;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import io.rong.push.PushType;

public class PushConfig {

    private final Set<PushType> enabled;
    private final String miAppId;
    private final String miAppKey;
    private final String meizuAppId;
    private final String meizuAppKey;
    private final String oppoAppKey;
    private final String oppoAppSecret;

    private PushConfig(Builder b) {
        enabled = Collections.unmodifiableSet(EnumSet.copyOf(b.enabled));
        miAppId = b.miAppId;
        miAppKey = b.miAppKey;
        meizuAppId = b.meizuAppId;
        meizuAppKey = b.meizuAppKey;
        oppoAppKey = b.oppoAppKey;
        oppoAppSecret = b.oppoAppSecret;
    }

    public Set<PushType> getEnabledPushTypes() {
        return enabled;
    }

    public boolean isEnabled(PushType type) {
        return enabled.contains(type);
    }

    public String getMiAppId() {
        return miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }

    public String getMzAppId() {
        return meizuAppId;
    }

    public String getMzAppKey() {
        return meizuAppKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public static class Builder {
        private final EnumSet<PushType> enabled = EnumSet.of(PushType.RONG);
        private String miAppId;
        private String miAppKey;
        private String meizuAppId;
        private String meizuAppKey;
        private String oppoAppKey;
        private String oppoAppSecret;

        public Builder enableHWPush(boolean enable) {
            set(PushType.HUAWEI, enable);
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            miAppId = appId;
            miAppKey = appKey;
            set(PushType.XIAOMI, true);
            return this;
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            meizuAppId = appId;
            meizuAppKey = appKey;
            set(PushType.MEIZU, true);
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            set(PushType.VIVO, enable);
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            oppoAppKey = appKey;
            oppoAppSecret = appSecret;
            set(PushType.OPPO, true);
            return this;
        }

        public Builder enableFCM(boolean enable) {
            set(PushType.GOOGLE_FCM, enable);
            return this;
        }

        private void set(PushType type, boolean on) {
            if (on) {
                enabled.add(type);
            } else {
                enabled.remove(type);
            }
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
