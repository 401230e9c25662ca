/*
 * Stand-in for the JVerification one-tap sign-in SDK (not served here). Events of the auth page (see JVerificationInterface for the codes).
 */
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int code, String message);
}
