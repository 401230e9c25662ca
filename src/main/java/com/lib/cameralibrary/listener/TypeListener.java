/*
 * Callback interface with cancel and confirm methods for a choice.
 */
package com.lib.cameralibrary.listener;

/**
 * 类型监听
 */
public interface TypeListener {
    void cancel();

    void confirm();
}
