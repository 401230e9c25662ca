/*
 * Uploads a local file to Qiniu storage in two steps: fetch an upload token and base URL from the
 * server, then put the file under a generated key. The caller gets the result only through
 * OnUplaodListener. Success passes the public address baseUrl/key; every failure passes an empty
 * string, and the token and upload failures also show a toast. A Uri whose path is not an existing
 * file is first resolved through the content resolver's DATA column. The returned LiveData is null
 * on every path.
 */
package com.drariren.doctor.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.FileUtils;
import com.lib.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 文件管理
 */
public class FileManager {

    private Context context;
    MutableLiveData<String> result = new MutableLiveData<>();
    public FileManager(Context context) {
        this.context = context;
    }

    /**
     * 上传七牛和本地服务器
     */
    public LiveData<String> uploadFileByQiNiu(Uri uri, OnUplaodListener onUplaodListener) {
        // The Uri path is tried first as a plain file path.
        File uploadFile = new File(uri.getPath());

        if (!uploadFile.exists()) {
            String realPath = getRealPathFromUri( uri);
            // Unresolvable Uri: the listener gets an empty string at once and no request is made.
            if (realPath == null) {
                onUplaodListener.result("");
                return null;
            }
            uploadFile = new File(realPath);
        }
        UploadManager uploadManager = new UploadManager();
        File finalUploadFile = uploadFile;
        // The token request is asynchronous; this method returns before the upload starts, and the
        // listener fires later from the callbacks.
        HttpTask.with(this).param(new HttpParam("/api/base/qiniu/uploadToken").json(true).post())
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<QiNiu>() {
                    @Override
                    public void onSuccess(QiNiu data, Map<String, String> extra) {
                        super.onSuccess(data, extra);
                        String upToken = data.token;
                        String baseUrl = data.url;
                        //生成一个key
                        String key = "doctor_" + System.currentTimeMillis() + FileUtils.getFileNameWithSuffix(finalUploadFile.getPath());
                        //文件提交
                        uploadManager.put(finalUploadFile, key, upToken,new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                        if (rinfo.isOK()) {
                                            try {
                                                // Public address is baseUrl, a slash, then the key
                                                // the SDK reports back.
                                                String image = baseUrl + "/" + key;
                                                onUplaodListener.result(image);
                                            } catch (Exception e) {

                                            }
                                        } else {
                                            // Upload failure: the listener gets an empty string
                                            // and the toast shows the HTTP status code and error
                                            // text joined by a colon.
                                            int statusCode = rinfo.statusCode;
                                            onUplaodListener.result("");
                                            ToastUtils.showToast(statusCode + ":" + rinfo.error);
                                        }
                                    }
                                }, null);

                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> extra) {
                        super.onError(error, extra);
                        // Token request failure ends the flow with the same empty-string result
                        // and the error message as a toast.
                        onUplaodListener.result("");
                        ToastUtils.showToast(error.getMessage());
                    }
                });
        return null;
    }

    /**
     * Token response fields: token authorizes the put and url prefixes the final address.
     */
    static class QiNiu {
        public String url;
        public String token;
    }


    /**
     * Queries only the MediaStore DATA column and returns the first row's value; finally closes
     * the cursor even when a step throws.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Receives the uploaded address or an empty string, never null from this class, so callers
     * test for empty.
     */
    public interface OnUplaodListener {
        void result(String data);

    }
}
