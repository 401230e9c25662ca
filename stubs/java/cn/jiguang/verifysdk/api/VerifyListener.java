/*
 * Stand-in for the JVerification one-tap sign-in SDK (not served here). Result of loginAuth: on success (code 6000) content holds the operator token.
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
