/*
 * Callback interface whose single takePictures method reports a capture request.
 */
package com.lib.cameralibrary.listener;

/**
 * 拍照监听
 */
public interface CaptureListener {
    void takePictures();
}
