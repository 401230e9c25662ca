package com.drariren.doctor.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Plain HttpURLConnection download, the fallback of the update dialog when FileDownloader cannot
 * get the file (no length, or an error). Used as {@code FileDownloadUtil.INSTANCE.download(...)}.
 * The file is written to "&lt;name&gt;.tmp" beside the target and renamed when complete, so a broken
 * download never leaves a half file under the real name. Every callback runs on the main thread.
 */
public final class FileDownloadUtil {

    public static final FileDownloadUtil INSTANCE = new FileDownloadUtil();

    private static final int CONNECT_TIMEOUT = 15_000;
    private static final int READ_TIMEOUT = 30_000;
    private static final int MAX_REDIRECTS = 5;

    private FileDownloadUtil() {
    }

    /**
     * Downloads url into dirPath/fileName on a background thread.
     *
     * @param onStart    called once before the first byte is read
     * @param onProgress (bytes so far, total bytes), only when the server gives the length; called
     *                   whenever the whole percentage changes
     * @param onComplete called once the file is in place
     * @param onError    called with the cause if anything fails; the partial file is removed
     */
    public void download(final String url, final String dirPath, final String fileName,
                         final Function0<Unit> onStart,
                         final Function2<Long, Long, Unit> onProgress,
                         final Function0<Unit> onComplete,
                         final Function1<Throwable, Unit> onError) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(dirPath);
                File target = new File(dir, fileName);
                File temp = new File(dir, fileName + ".tmp");
                HttpURLConnection connection = null;
                try {
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    connection = open(url);
                    final long total = connection.getContentLengthLong();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onStart != null) {
                                onStart.invoke();
                            }
                        }
                    });
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[16 * 1024];
                        long soFar = 0;
                        int lastPercent = -1;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            soFar += read;
                            if (total > 0) {
                                int percent = (int) (soFar * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    final long done = soFar;
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (onProgress != null) {
                                                onProgress.invoke(done, total);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        if (total > 0 && soFar != total) {
                            throw new IOException("download incomplete: " + soFar + " of " + total);
                        }
                    }
                    if (target.exists() && !target.delete()) {
                        throw new IOException("cannot replace " + target);
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot move download to " + target);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onComplete != null) {
                                onComplete.invoke();
                            }
                        }
                    });
                } catch (final Throwable e) {
                    temp.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onError != null) {
                                onError.invoke(e);
                            }
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "FileDownloadUtil");
        thread.start();
    }

    /**
     * Opens a GET connection, following redirects also between http and https, which
     * HttpURLConnection does not do by itself.
     */
    private static HttpURLConnection open(String url) throws IOException {
        String current = url;
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Accept-Encoding", "identity");
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                return connection;
            }
            if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (location == null) {
                    throw new IOException("redirect without location from " + current);
                }
                current = new URL(new URL(current), location).toString();
                continue;
            }
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + current);
        }
        throw new IOException("too many redirects for " + url);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
