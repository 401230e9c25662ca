/*
 * Stand-in for the JVerification one-tap sign-in SDK (not served here). Result of preLogin (number lookup ahead of the auth page).
 */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String message);
}
