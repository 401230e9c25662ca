package com.drariren.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.scan.tool.RxQRCode;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.manager.AppManager;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * 扫一扫 (from the circle tab's "+" menu): reads a QR code from a photo taken with the camera app
 * or an image picked from the album, and opens what it names: a web address opens in the web
 * container (a doctor's card, a group invitation, an H5 page) and closes this screen; any other
 * text is shown here.
 */
public class ActivityScanerCode extends BaseActivity {

    static final int REQUEST_CAMERA = 7101;
    static final int REQUEST_ALBUM = 7102;
    /**
     * Longest side of an image given to the decoder; larger ones are read scaled down.
     */
    private static final int MAX_DECODE_SIDE = 1600;

    private QMUITopBarLayout mTopBar;
    private ImageView mIvScanImage;
    private TextView mTvScanResult;
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaner_code);
        mTopBar = findViewById(R.id.topbar);
        mIvScanImage = findViewById(R.id.iv_scan_image);
        mTvScanResult = findViewById(R.id.tv_scan_result);
        Button btnCamera = findViewById(R.id.btn_scan_camera);
        Button btnAlbum = findViewById(R.id.btn_scan_album);

        mTopBar.setTitle("扫一扫");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        btnCamera.setOnClickListener(v -> openCamera());
        btnAlbum.setOnClickListener(v -> openAlbum());
    }

    private void openCamera() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (!allGranted) {
                    ToastUtils.showToast("权限授予失败");
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                } catch (RuntimeException e) {
                    mCameraUri = null;
                }
                if (mCameraUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                }
                startForResult(intent, REQUEST_CAMERA);
            }
        });
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(intent, REQUEST_ALBUM);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            ToastUtils.showToast("无法打开" + (requestCode == REQUEST_CAMERA ? "相机" : "相册"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && mCameraUri != null) {
                try {
                    getContentResolver().delete(mCameraUri, null, null);
                } catch (RuntimeException ignored) {
                }
                mCameraUri = null;
            }
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_ALBUM) {
            bitmap = data == null ? null : loadBitmap(data.getData());
        } else if (requestCode == REQUEST_CAMERA) {
            // The full photo when the camera wrote it where asked, else the thumbnail it returned.
            bitmap = loadBitmap(mCameraUri);
            if (bitmap == null && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
        } else {
            return;
        }
        scanBitmap(bitmap);
    }

    /**
     * Decodes the code in the image and handles its text. Returns the text, or null when the
     * image holds no readable code.
     */
    public String scanBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showToast("图片读取失败");
            return null;
        }
        mIvScanImage.setImageBitmap(bitmap);
        mIvScanImage.setVisibility(View.VISIBLE);
        String text = RxQRCode.decodeQRCode(bitmap);
        onScanResult(text);
        return text;
    }

    /**
     * Opens what the code names: a web address in the web container (this screen closes), any
     * other text shown on the screen. No text means no code was found.
     */
    public void onScanResult(String text) {
        if (TextUtils.isEmpty(text)) {
            mTvScanResult.setText("未识别到二维码，请换一张图片重试");
            ToastUtils.showToast("未识别到二维码");
            return;
        }
        String trimmed = text.trim();
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            mTvScanResult.setText(trimmed);
            AppManager.getInstance().goWeb(this, trimmed, "");
            finish();
            return;
        }
        mTvScanResult.setText("扫描结果：" + trimmed);
    }

    /**
     * The image at uri, scaled down so that its longest side is at most MAX_DECODE_SIDE; null
     * when it cannot be read.
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (bounds.outWidth / sample > MAX_DECODE_SIDE || bounds.outHeight / sample > MAX_DECODE_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
