/*
 * Shows an app update prompt with the update log and two buttons, then downloads and installs the
 * new APK inside the same dialog. The constructor inflates the layout and wires the install button
 * to startUpload; for a forced update it also hides the later button and blocks cancelling.
 * startUpload asks for storage permission, picks a folder by Android version, and runs a
 * FileDownloader task whose callbacks swap the button row for a progress row and update it. If
 * that task pauses or fails, downloadByHttpUrlConnection downloads again into the same folder and
 * name with FileDownloadUtil, and its success callback installs the file recorded in
 * downloadUpdateApkFilePath.
 */
package com.drariren.doctor.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.drariren.doctor.util.FileDownloadUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import extension.StringKtxKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class UpdateDialog extends Dialog {

    /**
     * Full path of the APK being downloaded; startUpload sets it before the task starts, and the
     * callbacks read it to delete leftovers and to install the file.
     */
    String downloadUpdateApkFilePath = "";
    private Context mContext;
    private String mDownloadUrl = "";
    private String mApkName;
    /**
     * When true the later button is hidden, the dialog cannot be cancelled, and a denied
     * permission leaves it open.
     */
    private boolean mForce;
    private LinearLayout mLlNormal;
    private LinearLayout mLlProgress;
    private ProgressBar progressBar;
    private TextView tvCurProgress;
    private static final int MIN_PROGRESS_CUR = 7;

    /**
     * updateLog must not be null because its escaped line breaks are replaced right away;
     * downloadUrl is checked for emptiness only when the install button is tapped.
     */
    public UpdateDialog(final Context context, final boolean force, String updateLog, String downloadUrl
            , String apkName) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        this.mDownloadUrl = downloadUrl;
        this.mApkName = apkName;
        this.mForce = force;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_app_update, null);

        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        TextView tvLeftText = (TextView) layout.findViewById(R.id.tv_left_text);
        TextView tvRightText = (TextView) layout.findViewById(R.id.tv_right_text);
        View vLine = layout.findViewById(R.id.v_line);
        tvCurProgress = (TextView) layout.findViewById(R.id.tv_cur_progress);
        // Lets a long update log scroll inside its text view instead of stretching the dialog.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mLlNormal = layout.findViewById(R.id.ll_normal);
        mLlProgress = layout.findViewById(R.id.ll_progress);
        progressBar = layout.findViewById(R.id.progress_bar);
        this.setCanceledOnTouchOutside(false);
        if (force) {
            tvLeftText.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            this.setCancelable(false);
        }
        // Turns each two-character backslash-n sequence in the log text into a real line break, so
        // "a\\nb" shows on two lines.
        tvContent.setText(updateLog.replace("\\n", "\n"));
        //稍后提醒：记录今天的日期
        tvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores today's date under the remind_later key as an eight-digit yyyyMMdd
                // string, then closes the dialog.
                SPManager.sPutString("remind_later", getSystemTime());
                dismiss();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the downloadUrl argument captured by this listener; an empty or null URL
                // only shows a toast and the dialog stays open.
                if (TextUtils.isEmpty(downloadUrl)) {
                    ToastUtils.showToast("下载路径错误");
                } else {
                    startUpload();
                }
            }
        });
        setContentView(layout);
        // Transparent window background, so only the inflated layout's own background shows.
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(0));

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With centered gravity, a negative y moves the dialog up by the status bar height; for a
        // 72-pixel status bar, y becomes -72.
        attributes.y = -ScreenUtil.getStatusHeight(context);
        window.setGravity(Gravity.CENTER);
        this.onWindowAttributesChanged(attributes);
        window.setAttributes(attributes);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Requests both storage permissions through AndPermission; the granted branch starts the
     * download, and the denied branch either points the user to settings or closes a non-forced
     * dialog.
     */
    private void startUpload() {
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        final String dirPath;
                        // On Android 10 and later without legacy storage, the file goes into an
                        // apk folder inside the app's own external Downloads folder; otherwise it
                        // goes into a folder named after the package at the external storage root.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                            //安卓10及以上
                            dirPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/apk";
                        } else {
                            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getPackageName();
                        }
                        String filePath = dirPath + "/" + mApkName + ".apk";
                        File apkFile = new File(filePath);
                        // A previous file at the same path is removed so the task writes a fresh
                        // copy.
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        downloadUpdateApkFilePath = filePath;
                        // The timestamp query makes each request URL distinct. The task reports at
                        // most 300 progress callbacks, updates its speed at most every 400 ms, and
                        // writes straight to filePath.
                        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(mDownloadUrl + "?v=" + System.currentTimeMillis())
                                .setCallbackProgressTimes(300)
                                .setMinIntervalUpdateSpeed(400)
                                .setPath(filePath);
                        downloadTask.setListener(new FileDownloadLargeFileListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes,
                                                   long totalBytes) {
                                // Swaps the button row for the progress row as soon as the task is
                                // queued.
                                mLlNormal.setVisibility(View.GONE);
                                mLlProgress.setVisibility(View.VISIBLE);
                                // A negative total means the length is unknown; pausing sends
                                // control into paused(), which starts the fallback download.
                                if (totalBytes < 0) {
                                    downloadTask.pause();
                                }
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes,
                                                    long totalBytes) {
                                // Percent of bytes done, computed in double before truncating: 512
                                // of 2048 bytes gives 512 * 100 / 2048 = 25.
                                int progress = (int) (soFarBytes * 100d / totalBytes);
                                Logger.e("aaa UpdateDialog progress line:201  文件更新" + progress);
                                tvCurProgress.setText(progress + "%");
                                progressBar.setProgress(progress);
                                if (totalBytes < 0) {
                                    downloadTask.pause();
                                }
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes,
                                                  long totalBytes) {
                                Logger.e("aaa UpdateDialog paused line:203 获取文件总长度失败出错，尝试HTTPURLConnection下载 ");
                                // Removes the partial file and the .temp file kept beside it, then
                                // retries with HttpURLConnection into the same folder and name.
                                StringKtxKt.deleteFile(downloadUpdateApkFilePath);
                                StringKtxKt.deleteFile(downloadUpdateApkFilePath + ".temp");
                                downloadByHttpUrlConnection(dirPath, mApkName);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // The download finished, so the file is passed to
                                // CommonUtil.installAPK.
                                CommonUtil.installAPK(mContext, downloadUpdateApkFilePath);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                Logger.e("aaa UpdateDialog error line:213 下载出错，尝试HTTPURLConnection下载 ");
                                // Same cleanup and fallback as in paused(), reached when the task
                                // reports an error.
                                StringKtxKt.deleteFile(downloadUpdateApkFilePath);
                                StringKtxKt.deleteFile(downloadUpdateApkFilePath + ".temp");
                                downloadByHttpUrlConnection(dirPath, mApkName);
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        }).start();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Permanently denied: shows a dialog whose confirm button opens the app's
                        // permission settings with request code 1.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            //  这里使用一个Dialog询问用户是否去手动授权
                            new QMUIDialog.MessageDialogBuilder(mContext)
                                    .setTitle("申请权限")
                                    .setMessage("您的手机没有授予权限，请开启后再试")
                                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    }).addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    AndPermission
                                            .with(mContext)
                                            .runtime()
                                            .setting()
                                            .start(1);
                                }
                            })
                                    .create(R.style.QMUI_Dialog).show();
                            Logger.e("下次不再提醒-------WRITE_EXTERNAL_STORAGE");
                        } else {
                            // Denied this time only: a forced dialog stays open so the user can
                            // tap install again.
                            if (!mForce) {
                                //非强制更新时拒绝权限则关闭弹窗
                                dismiss();
                            }
                        }
                    }
                }).start();
    }

    //备用下载：通过HttpURLConnection重新下载
    private void downloadByHttpUrlConnection(String dirPath, String mApkName) {
        // Fallback download through FileDownloadUtil with four callbacks: start (does nothing),
        // progress, finish and failure. The timestamp query again keeps the URL unique. On finish
        // it installs downloadUpdateApkFilePath, which startUpload built from the same folder and
        // file name passed here.
        FileDownloadUtil.INSTANCE.download(mDownloadUrl + "?v=" + System.currentTimeMillis(),
                dirPath, mApkName + ".apk",
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                }, new Function2<Long, Long, Unit>() {
                    @Override
                    public Unit invoke(Long finishLength, Long totalLength) {
                        // Same percent formula as the first download, with the boxed lengths
                        // unboxed into double arithmetic.
                        int progressNum = (int) (finishLength * 100.0 / totalLength);
                        tvCurProgress.setText(progressNum + "%");
                        progressBar.setProgress(progressNum);
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        CommonUtil.installAPK(mContext, downloadUpdateApkFilePath);
                        return null;
                    }
                }, new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        // Both downloads failed: say so and offer the buttons again.
                        ToastUtils.showToast("下载失败，请重试");
                        // Restores the button row so the user can start another attempt from the
                        // install button.
                        mLlProgress.setVisibility(View.GONE);
                        mLlNormal.setVisibility(View.VISIBLE);
                        return null;
                    }
                });
    }

    /**
     * Formats the current time in the device's default time zone as yyyyMMdd, eight digits with no
     * separators.
     */
    private String getSystemTime() {
        final String REGEX = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(REGEX);
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        return sdf.format(date);
    }

}
