/*
 * handlerModelVersion compares the reported version with the one stored in the shared preferences
 * "garvorix_model", picks the entries to fetch, and starts one HttpClientUtils download for each.
 * Every callback arrives on the main thread, so the shared counters remaining and failed change
 * only there. The last callback to arrive records the version when none failed. fileOf maps each
 * entry to its file, and md5Of hashes the file for the check.
 */
package com.garvorix.max_library.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.bean.ModelBean;
import com.garvorix.max_library.net.Api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the recognition model files up to date. Given the version the service reports, it
 * fetches each model file that is missing (or every file, when the version changed) into the
 * app's "garvorix_models" folder, checks its MD5 when one is given, and records the version once
 * every file is in place; after a failed file the old version stays recorded, so the next
 * initToken tries again.
 */
public class ModelDownLoadHelper {

    private static final String TAG = "ModelDownLoadHelper";
    private static final String SP_NAME = "garvorix_model";
    private static final String KEY_VERSION = "model_version";

    public void handlerModelVersion(ModelBean.DataBean data) {
        final Application app = GarvoRixMax.getApplication();
        if (app == null || data == null || data.getModels() == null) {
            return;
        }
        final String version = data.getVersion();
        final SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A null version never counts as the same, so every listed file is fetched again each
        // time.
        boolean sameVersion = version != null && version.equals(sp.getString(KEY_VERSION, null));
        File dir = new File(app.getFilesDir(), "garvorix_models");

        final List<ModelBean.ModelsBean> toFetch = new ArrayList<>();
        for (ModelBean.ModelsBean model : data.getModels()) {
            // Entries without a name or URL are skipped and do not count toward remaining.
            if (model == null || TextUtils.isEmpty(model.getName()) || TextUtils.isEmpty(model.getUrl())) {
                continue;
            }
            // Example: stored "3" and reported "3" with one of two files missing fetches only that
            // file; reported "4" fetches both.
            if (!sameVersion || !fileOf(dir, model).isFile()) {
                toFetch.add(model);
            }
        }
        // With nothing to fetch, for instance when every entry was skipped, a new version is
        // recorded at once.
        if (toFetch.isEmpty()) {
            if (!sameVersion) {
                sp.edit().putString(KEY_VERSION, version).apply();
            }
            return;
        }
        // One-element arrays let the anonymous callbacks change these counts; each change happens
        // on the main thread, where every callback is posted.
        final int[] remaining = {toFetch.size()};
        final boolean[] failed = {false};
        for (final ModelBean.ModelsBean model : toFetch) {
            final File target = fileOf(dir, model);
            String url = model.getUrl();
            // Relative URLs are joined without a doubled slash: "/m/a.bin" becomes API_BASE_URL_2
            // + "m/a.bin".
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = Api.API_BASE_URL_2 + (url.startsWith("/") ? url.substring(1) : url);
            }
            new HttpClientUtils().get(url)
                    .setHead("token", GarvoRixMax.getToken())
                    .saveTo(target)
                    .setCallBack(new HttpClientUtils.OnRequestCallBack() {
                        @Override
                        public void onSuccess(String path) {
                            String md5 = model.getMd5();
                            // md5Of returns "" for an unreadable file, which never equals a
                            // non-empty md5, so it counts as a mismatch.
                            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(target))) {
                                Log.e(TAG, "MD5 mismatch for " + model.getName());
                                // Removing the bad file makes the next check see it as missing.
                                target.delete();
                                failed[0] = true;
                            }
                            done();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            Log.e(TAG, "download of " + model.getName() + " failed: " + errorMsg);
                            failed[0] = true;
                            done();
                        }

                        private void done() {
                            remaining[0]--;
                            // With three downloads, the version is stored only by the third
                            // callback, and only if no earlier one set failed.
                            if (remaining[0] == 0 && !failed[0]) {
                                sp.edit().putString(KEY_VERSION, version).apply();
                                Log.i(TAG, "models at version " + version);
                            }
                        }
                    })
                    .build();
        }
    }

    /** The model's file in dir; only the last part of its name is used. */
    private static File fileOf(File dir, ModelBean.ModelsBean model) {
        // Example: the name "../x.bin" becomes x.bin, so every file lands directly in dir.
        return new File(dir, new File(model.getName()).getName());
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, so the 16-byte digest gives 32
                // characters, compared above ignoring case.
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
