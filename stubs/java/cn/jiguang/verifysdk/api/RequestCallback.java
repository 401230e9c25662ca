/*
 * Stand-in for the JVerification one-tap sign-in SDK (not served here). A result callback: code and content.
 */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
