/*
 * Callback interface whose single onReturn method reports a return action.
 */
package com.lib.cameralibrary.listener;

/**
 * 返回监听
 */
public interface ReturnListener {
    void onReturn();
}
