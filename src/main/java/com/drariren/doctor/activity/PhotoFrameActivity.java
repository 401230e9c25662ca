/*
 * Runs a camera capture screen with a masked preview. It requests camera and storage permissions,
 * sizes the mask from the screen width and routes CaptureLayout events to CameraHelper. onCapture
 * stores the photo path and switches between the live preview and the captured image. On confirm,
 * Luban compresses the photo into a compress folder, and FileManager uploads either the compressed
 * file or, if compression fails, the original. A non-empty URL is broadcast as a RefreshDataEvent
 * tagged EVENT_IMG_CUT. Cancel deletes the photo and restarts the preview.
 */
package com.drariren.doctor.activity;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.manager.FileManager;
import com.drariren.doctor.util.CameraHelper;
import com.drariren.doctor.util.FileSDCardUtil;
import com.drariren.doctor.view.MaskSurfaceView;
import com.lib.cameralibrary.CaptureLayout;
import com.lib.cameralibrary.listener.CaptureListener;
import com.lib.cameralibrary.listener.ClickListener;
import com.lib.cameralibrary.listener.TypeListener;
import com.lib.cameralibrary.util.FileUtil;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.ApplicationHolder;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoFrameActivity extends BaseActivity implements CameraHelper.OnCaptureCallback {

    @BindView(R.id.surface_view)
    MaskSurfaceView surfaceView;

    @BindView(R.id.capture_layout)
    CaptureLayout captureLayout;

    @BindView(R.id.image_view)
    ImageView imageView;

    /**
     * Set by onCapture, even when the capture fails. It is read by cancel to delete the file and
     * by confirm as the file to compress or upload; it is null before the first capture.
     */
    private String filepath;

    private FileManager fileManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_photo_frame, null, false);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        // A denial only shows a toast; the rest of the screen is still set up.
        PermissionX.init(this)
                .permissions( Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (!allGranted) {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });
        fileManager = new FileManager(context);

        // The mask width is the screen width minus 100 dp, and the first size argument is two
        // thirds of it. For example, a 1080 px screen at density 3 loses 300 px, giving 780, so
        // setMaskSize(520, 780).
        int width = ScreenUtil.getScreenWidth(this);
        int maskHeightSpace = ScreenUtil.dip2px(this,100);
        width -= maskHeightSpace;
        surfaceView.setMaskSize((int) (width * 0.66666667f), width);

        captureLayout.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {
                CameraHelper.getInstance().tackPicture(PhotoFrameActivity.this);
            }
        });

        captureLayout.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        captureLayout.setTypeListener(new TypeListener() {

            @Override
            public void cancel() {
                FileUtil.deleteFile(filepath);
                captureLayout.resetCaptureLayout();
                imageView.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                CameraHelper.getInstance().startPreview();
            }

            @Override
            public void confirm() {
                // ignoreBy(100) lets Luban skip files under 100 KB. The filter keeps empty paths
                // and GIFs out of compression.
                Luban.with(context).load(filepath).ignoreBy(100).setTargetDir(getPath(context))
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(final File file) {
                                // The compressed file is uploaded. Both upload paths stop progress
                                // and either broadcast the URL or show a failure toast.
                                fileManager.uploadFileByQiNiu(Uri.fromFile(file), new FileManager.OnUplaodListener() {
                                    @Override
                                    public void result(String url) {
                                        stopProgress();
                                        if (!TextUtils.isEmpty(url)) {
                                            EventBus.getDefault().post(new RefreshDataEvent("EVENT_IMG_CUT",url));
                                        } else {
                                            ToastUtils.showToast("图片上传失败");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // compression failed: upload the original file
                                fileManager.uploadFileByQiNiu(Uri.fromFile(new  File(filepath)), new FileManager.OnUplaodListener() {
                                    @Override
                                    public void result(String url) {
                                        stopProgress();
                                        if (!TextUtils.isEmpty(url)) {
                                            EventBus.getDefault().post(new RefreshDataEvent("EVENT_IMG_CUT",url));
                                        } else {
                                            ToastUtils.showToast("图片上传失败");
                                        }
                                    }
                                });
                            }
                        }).launch();
                // finish runs right after launch, without waiting for compression or upload; the
                // URL reaches other screens only through the EventBus event.
                finish();
            }
        });
    }

    /**
     * Uses a compress folder under the public image cache when external storage is mounted, and a
     * compress0 folder under the app files directory otherwise. mkdir creates only the last level,
     * so the parent must already exist. The returned path ends with a separator.
     */
    private String getPath(Context context) {
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//是否挂载了SD卡
            path = FileSDCardUtil.getInstance().getPublickDiskImagePicCacheDir() + File.separator
                    + "compress" + File.separator;
        } else {
            path = ApplicationHolder.getContext().getFilesDir().getAbsolutePath() + File.separator
                    + "compress0" + File.separator;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }

    @Override
    public void onCapture(boolean success,String result){
        filepath = result;
        // A failed capture puts the preview back and returns before the animations.
        if (!success){
            CameraHelper.getInstance().startPreview();
            imageView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            captureLayout.resetCaptureLayout();
            return;
        }else {
            imageView.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.GONE);
            Glide.with(context).load(filepath).into(imageView);
        }
        // The capture-layout animations run only after a successful capture.
        captureLayout.startAlphaAnimation();
        captureLayout.startTypeBtnAnimator();
    }

    private static final int STORAGE_REQUEST_CODE = 0;
    private static final int CAMREA = 111;

}
