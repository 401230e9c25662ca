/*
 * Stand-in for the MobPush SDK (not served here): a value handed back.
 */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
