/*
 * Stand-in for the Luban image compression library (not served here): progress of one file.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
