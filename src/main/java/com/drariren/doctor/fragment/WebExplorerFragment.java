/*
 * Hosts a web page in an X5 web view and links it to native features. Page calls arrive through
 * the "emit" and "go" bridge handlers, and native results go back through callH5 under names such
 * as "pic", "getAudio", "goPaySuccess" and "wechatOpenId". onCreateView reads the arguments,
 * builds the top bar and web view, registers the bridge, loads the page and registers with
 * EventBus; onDestroyView undoes these steps. File inputs on the page open a gallery-or-camera
 * chooser, and the result is handed back through whichever pending callback is stored. Photos
 * delivered to the PhotoUtils listener are compressed with Luban and uploaded, and the upload
 * result is sent to the page.
 */
package com.drariren.doctor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.X5WebChromeClient;
import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.PhotoFrameActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.EmitHandler;
import com.drariren.doctor.manager.FileManager;
import com.drariren.doctor.manager.GoHandler;
import com.drariren.doctor.model.PayResultEvent;
import com.drariren.doctor.util.FileSDCardUtil;
import com.drariren.doctor.util.PhotoUtils;
import com.lib.cameralibrary.util.LogUtil;
import com.lib.config.BaseUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.ToastUtils;
import com.lib.view.NumberProgressBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.rong.common.FileUtils;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 系统html浏览器
 */
public class WebExplorerFragment extends BaseFragment {
    /**
     * Argument key for the page address read by getUrl; a value without an "http" or "file" prefix
     * is appended to BaseUrlConfig.WEB_URL.
     */
    public static String EXTRA_URL = "EXTRA_URL";
    /**
     * Argument key for the first top bar title; a title reported later by the page replaces it
     * through onReceivedTitle.
     */
    public static String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Argument key for a flag string that is passed to GoHandler and EmitHandler; the value
     * "freemarker" also sets a 25 percent initial scale.
     */
    public static String WEB_FLAG = "WEB_FLAG";
    /**
     * Argument key for whether the top bar is shown; it defaults to true when the key is absent.
     */
    public static String SHOW_TITLE = "SHOW_TITLE";
    private static final int DEF = 95;//进度值  大于等于95就消失
    /**
     * Receives every "emit" call from the page, together with the flag and the page's reply
     * function.
     */
    private EmitHandler mEmitHandler;
    /**
     * Receives every "go" call from the page, and reports top bar button requests back through its
     * JsWebCallBack.
     */
    private GoHandler mGoHandler;
    /**
     * Defaults to an empty string when the arguments lack WEB_FLAG.
     */
    private String flag;
    /**
     * Bound in onCreateView and set to null in onDestroyView; callH5 checks for that null, so
     * events arriving after the view is gone are dropped.
     */
    @BindView(R.id.webview_container)
    X5JsWebView mProgressBarWebView;

    /**
     * Visible while progress is below DEF and hidden from DEF upward.
     */
    @BindView(R.id.progress_bar)
    NumberProgressBar mNumberProgressBar;

    @BindView(R.id.topbar)
    protected QMUITopBarLayout mTopBarLayout;
    private String mTitle;
    private String webUrl;

    // 文件上传
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending answer for onShowFileChooser, which expects an array. mUploadCallbackBelow holds the
     * single-Uri answer from the openFileChooser overloads. Both are cleared once they are
     * answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Created in initMyJs and set to null in onDestroyView; the upload callbacks test for that
     * null so they stop after the view is destroyed.
     */
    private FileManager fileManager;
    /**
     * Handles results for request codes 2, 3 and 4 from onActivityResult and passes picked photos
     * to uploadImg; 6002 is passed to its constructor as given.
     */
    private PhotoUtils photoUtils;
    private boolean isShowTopBar = true;

    /**
     * Both title controls send "tabbarBtnClick" to the page, but only while the clicked control is
     * visible.
     */
    @OnClick({R.id.iv_jsTitleIcon, R.id.tv_jsTitleText})
    void onJsTextClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jsTitleIcon: {
                if (iv_jsTitleIcon.getVisibility() == View.VISIBLE) {
                    callH5("tabbarBtnClick", "");
                }
                break;
            }
            case R.id.tv_jsTitleText: {
                // Content from the last controllTopTitle call; when it is empty, the text control
                // ignores clicks.
                if (mSecretContent.equals("")) return;
                if (tv_jsType.getVisibility() == View.VISIBLE) {
                    callH5("tabbarBtnClick", "");
                }
                break;
            }
        }
    }

    // java 传给js，相当于对js事件的监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResultEvent event) {
        // Only a successful payment is reported to the page; a failure sends nothing.
        if (event.isSuccess()) {
            callH5("goPaySuccess", "");
        }
    }

    /**
     * Every RefreshDataEvent reaches both this method and webEvent, so each one filters by
     * message. "EVENT_IMG_CUT" forwards its data as "pic", "openId" forwards only a non-empty id,
     * and "upvoice" uploads the Uri in its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshDataEvent event) {
        if (event.getMsg().equals("EVENT_IMG_CUT")) {
            callH5("pic", event.getData());
        }
        if (event.getMsg().equals("openId")) {
            String openId = event.getData();
            Logger.e("refreshEvent   " + openId);
            if (!TextUtils.isEmpty(openId)) {
                callH5("wechatOpenId", event.getData());
            }
        }
        if (event.getMsg().equals("upvoice")) {
            String data = event.getData();
            if (!TextUtils.isEmpty(data)) {
                LogUtil.e("data" + data);
                // The data string is parsed as a Uri. Progress is stopped whatever the outcome,
                // and only a non-empty upload result is sent to the page as "getAudio".
                fileManager.uploadFileByQiNiu(Uri.parse(data), new FileManager.OnUplaodListener() {
                    @Override
                    public void result(String result8) {
                        stopProgress();
                        if (!TextUtils.isEmpty(result8)) {
                            LogUtil.e("7Nresult" + result8);
                            callH5("getAudio", result8);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reloads the current page on "WEB_REFRESH"; all other messages are left to refreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webEvent(RefreshDataEvent event) {
        if (event.getMsg().equals("WEB_REFRESH")) {
            mProgressBarWebView.reload();
        }
    }

    /**
     * Calls the page handler named by method with data and ignores the reply. After onDestroyView
     * the web view is null and the call does nothing.
     */
    private void callH5(String method, String data) {
        if (mProgressBarWebView == null) {
            return;
        }
        mProgressBarWebView.callHandler(method, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_webview_explorer, null, false);
        ButterKnife.bind(this, rootView);

        // Missing keys fall back to an empty flag and a visible top bar.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mTitle = bundle.getString(EXTRA_TITLE);
            flag = bundle.getString(WEB_FLAG, "");
            isShowTopBar = bundle.getBoolean(SHOW_TITLE, true);
        }
        // The order matters. getUrl reads the arguments, initTopbar needs mTitle and isShowTopBar,
        // initWebview reads flag, and initMyJs loads the page only after the settings and chrome
        // client are in place.
        webUrl = getUrl();
        initTopbar();
        initWebview();
        initMyJs(webUrl);
        // Registered here and unregistered in onDestroyView, so bus events are handled only while
        // this view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    protected void initTopbar() {
        // The back button first walks back through the page history, and leaves the fragment only
        // when the web view has nothing left to go back to.
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canReturn()) {
                    mProgressBarWebView.goBack();
                } else {
                    popBackStack();
                }
            }
        });

        if (!isShowTopBar) mTopBarLayout.setVisibility(View.GONE);
        updateTitle(mTitle);
    }

    /**
     * Resolves the page address. An empty or missing value becomes a fixed default address. A
     * value not starting with "http" or "file" is treated as a path, so "doctor/list" becomes
     * BaseUrlConfig.WEB_URL + "doctor/list". An address starting with "file" is kept as given.
     */
    public String getUrl() {
        String url = getArguments().getString(EXTRA_URL, "https://www.webapp.example");
        if (TextUtils.isEmpty(url)) {
            url = "https://www.webapp.example";
        }
        if (!url.startsWith("http") && !url.startsWith("file")) {
            url = BaseUrlConfig.WEB_URL + url;
        }
        return url;
    }

    /**
     * Ignores empty titles and the literal text "null" in any letter case, so the bar keeps its
     * previous title.
     */
    private void updateTitle(String title) {
        if (TextUtils.isEmpty(title) || "null".equalsIgnoreCase(title)) {
            return;
        }
        mTopBarLayout.setTitle(title);
    }

    /**
     * Installs MyWebChromeClient for progress, titles and file choosing before configuring the
     * settings.
     */
    private void initWebview() {
        mProgressBarWebView.setWebChromeClient(new MyWebChromeClient());
        WebSettings settings = mProgressBarWebView.getSettings();
        // Pins page text zoom at 100 percent.
        settings.setTextZoom(100);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Pages with the "freemarker" flag start at 25 percent scale, together with the wide
        // viewport and zoom support set above.
        if (flag.equals("freemarker")) {
            mProgressBarWebView.setInitialScale(25);
        }

        // Third-party cookie acceptance is set only on Lollipop and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mProgressBarWebView, true);
        }
    }

    /**
     * Set by controllTopTitle and read by onJsTextClick.
     */
    private String mSecretContent;

    /**
     * Wires the bridge first, then loads the page, then creates the file and photo helpers.
     */
    private void initMyJs(String webUrl) {
        mEmitHandler = new EmitHandler(mProgressBarWebView, this);
        mGoHandler = new GoHandler(mProgressBarWebView, flag, this);
        mGoHandler.setmJsWebCallBackListener(new GoHandler.JsWebCallBack() {
            @Override
            public void controllTopTitle(String action, String type, String content, String iconOrColor) {
                // The content is stored before the bar is redrawn, so a click that follows sees
                // the new value.
                mSecretContent = content;
                modifyTopBarIcon(action, type, content, iconOrColor);
            }

            @Override
            public void hideTopTitle() {
                tv_jsType.setVisibility(View.GONE);
                iv_jsTitleIcon.setVisibility(View.GONE);
            }
        });
        // Both bridge handlers are registered before loadUrl, so they exist when the page starts
        // making calls.
        mProgressBarWebView.registerHandler("emit", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.e("aaa WebFragment handler line:123 emit= " + data);
                mEmitHandler.go(data, flag, function);
            }
        });

        mProgressBarWebView.registerHandler("go", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.e("WebEx WebFragment handler line:123 go= " + data);
                mGoHandler.go(data, function);
            }
        });

        mProgressBarWebView.loadUrl(webUrl);

        // fileManager exists before onCreateView registers with EventBus, so the "upvoice" branch
        // can use it.
        fileManager = new FileManager(getContext());
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {  //回调方法内调用js方法
                // An empty Uri string is ignored. Otherwise progress is shown until an upload
                // callback in uploadImg calls stopProgress.
                if (!TextUtils.isEmpty(uri.toString())) {
                    showProgress();
                    uploadImg(uri);
                }
            }

            @Override
            public void onPhotoCancel() {

            }
        }, 6002);
    }
    @BindView(R.id.tv_jsTitleText)
    TextView tv_jsType;
    @BindView(R.id.iv_jsTitleIcon)
    ImageView iv_jsTitleIcon;

    /**
     * Applies a top bar button request from the page. "hideBtn" hides both controls. "drowBtn"
     * with type "text" shows the text control and hides the icon; with type "icon" it loads
     * content as an image into the icon and hides the text. Any other action or type leaves the
     * bar unchanged.
     */
    public void modifyTopBarIcon(String showAction, String contentType, String content, String iconOrColor) {
        if (showAction.equals("hideBtn")) {
            tv_jsType.setVisibility(View.GONE);
            iv_jsTitleIcon.setVisibility(View.GONE);
        } else if (showAction.equals("drowBtn")) {
            if (contentType.equals("text")) {
                // Empty content keeps the text already shown.
                if (!content.equals("")) {
                    tv_jsType.setText(content);
                }
                if (!iconOrColor.equals("")) {
                    // Color.parseColor accepts values such as "#FF0000" and throws
                    // IllegalArgumentException for values it cannot read; such a color is logged
                    // and the current color is kept.
                    try {
                        tv_jsType.setTextColor(Color.parseColor(iconOrColor));
                    } catch (IllegalArgumentException e) {
                        Logger.e("modifyTopBarIcon color " + iconOrColor);
                    }
                }
                iv_jsTitleIcon.setVisibility(View.GONE);
                tv_jsType.setVisibility(View.VISIBLE);
            } else if (contentType.equals("icon")) {
                tv_jsType.setVisibility(View.GONE);
                iv_jsTitleIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(iv_jsTitleIcon, content);
            }
        }
    }

    @BindView(R.id.web_parent)
    LinearLayout webParent;

    public boolean canReturn() {
        return mProgressBarWebView.canGoBack();
    }

    public void goBack() {
        mProgressBarWebView.goBack();
    }

    /**
     * Hands a back action to the page's "controlBack" handler; nothing happens natively and the
     * reply is ignored.
     */
    public void controlBack() {
        mProgressBarWebView.callHandler("controlBack", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    class MyWebChromeClient extends X5WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (null == mNumberProgressBar) {
                return;
            }
            // For example, progress 60 shows the bar at 60, and 95 or 100 hides it; a new load
            // reporting a value below 95 makes it visible again.
            if (newProgress >= DEF) {
                mNumberProgressBar.setVisibility(View.GONE);
            } else {
                if (mNumberProgressBar.getVisibility() == View.GONE) {
                    mNumberProgressBar.setVisibility(View.VISIBLE);
                }
                mNumberProgressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // super runs first; the title is applied only while the web view still exists.
            if (null == mProgressBarWebView) {
                return;
            }
            updateTitle(title);
        }

        /**
         * 上传文件
         */
        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {
            // All three legacy overloads store the single-Uri callback and open the image chooser,
            // whatever the accept type or capture value.
            mUploadCallbackBelow = uploadMsg;
            openImageChooserActivity();
        }

        /**
         * 上传文件
         */
        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg) {
            mUploadCallbackBelow = uploadMsg;
            openImageChooserActivity();
        }

        /**
         * 上传文件
         */
        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadCallbackBelow = uploadMsg;
            openImageChooserActivity();
        }

        /**
         * 上传文件，按接受类型选择图片或视频
         */
        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = uploadMsg;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String string = "image";
            for (String str : acceptTypes) {
                if (str.equals("image/*")) {
                    string = "image";
                } else if (str.equals("video/*")) {
                    string = "video";
                }
            }
            if (string.equals("video")) {
                openVideoChooserActivity();
            } else {
                openImageChooserActivity();
            }
            return true;
        }
    }

    /**
     * Marks chooser results in onActivityResult; results with other codes never touch the pending
     * callbacks.
     */
    private int REQUEST_CODE = 1234;
    /**
     * Opening either chooser clears the other Uri. chooseBelow, chooseAbove, onActivityResult and
     * updatePhotos check which one is non-null to tell which chooser ran and where the camera
     * wrote.
     */
    private Uri imageUri, videoUri;

    /**
     * 上传图片
     */
    private void openImageChooserActivity() {
        // Camera and storage permissions come first. On denial a toast is shown and
        // cancelFileChooser answers the pending page callback with null.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    // The name is the current time in "yyyyMMdd_hhmmss" plus ".png"; it is used
                    // only below Q.
                    String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
                    String SDPath = "";
                    videoUri = null;
                    // On Q and above the camera target is a new MediaStore row from
                    // createImageUri. Below Q it is a file in the public picture directory when
                    // storage is mounted, otherwise in the app's files directory.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imageUri = createImageUri();
                    } else {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            SDPath = FileSDCardUtil.getInstance().getPublickDiskImagePicDir() + File.separator;
                        } else {
                            // 设置目录为存储空间
                            SDPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + getContext().getResources().getString(R.string.rc_authorities_fileprovider), new File(SDPath + fileName));
                        } else {
                            imageUri = Uri.fromFile(new File(SDPath + fileName));
                        }
                    }
                    // The chooser shows the gallery pick as its main target and the camera capture
                    // as an extra initial intent; the camera writes to imageUri.
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent chooserIntent = Intent.createChooser(openAlbumIntent, "选择文件");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                    startActivityForResult(chooserIntent, REQUEST_CODE);
                } else {
                    ToastUtils.showToast("权限授予失败");
                    cancelFileChooser();
                }
            }
        });
    }

    /**
     * 上传视频
     */
    private void openVideoChooserActivity() {
        // Mirrors openImageChooserActivity for video. It uses an ".mp4" name, createVideoUri on Q
        // and above, ACTION_VIDEO_CAPTURE and the video gallery, and clears imageUri instead.
        // Below Q it still writes into the picture directory.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {

            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    String fileName = "VIDEO_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
                    String SDPath = "";
                    imageUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        videoUri = createVideoUri();
                    } else {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            SDPath = FileSDCardUtil.getInstance().getPublickDiskImagePicDir() + File.separator;
                        } else {
                            // 设置目录为存储空间
                            SDPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            videoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + getContext().getResources().getString(R.string.rc_authorities_fileprovider), new File(SDPath + fileName));
                        } else {
                            videoUri = Uri.fromFile(new File(SDPath + fileName));
                        }
                    }
                    Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                    Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    Intent chooserIntent = Intent.createChooser(openAlbumIntent, "选择文件");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                    startActivityForResult(chooserIntent, REQUEST_CODE);
                } else {
                    ToastUtils.showToast("权限授予失败");
                    cancelFileChooser();
                }
            }
        });
    }

    /**
     * Inserts an empty row into the images collection, external when storage is mounted and
     * internal otherwise, and returns its Uri as the camera target. onActivityResult deletes this
     * row if it goes unused.
     */
    private Uri createImageUri() {
        ContentResolver contentResolver = getContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            return contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * Same as createImageUri for the video collection; onActivityResult deletes only image rows.
     */
    private Uri createVideoUri() {
        ContentResolver contentResolver = getContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            return contentResolver.insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * Answers any pending chooser callback with null and clears it, so the page's request ends
     * with no file.
     */
    private void cancelFileChooser() {
        if (mUploadCallbackBelow != null) {
            mUploadCallbackBelow.onReceiveValue(null);
            mUploadCallbackBelow = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loads a blank page, drops history and bridge handlers, then destroys the view. The null
        // field makes callH5 a no-op afterwards.
        if (mProgressBarWebView != null) {
            mProgressBarWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mProgressBarWebView.clearHistory();
            mProgressBarWebView.unregisterHandlers();
            mProgressBarWebView.destroy();
            mProgressBarWebView = null;
        }
        // With these set to null, Luban callbacks still running in uploadImg return early.
        fileManager = null;
        photoUtils = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // On Q and above, after the image chooser, the empty row from createImageUri is
            // deleted when the user cancels or picks a gallery item with a different Uri. Only a
            // camera capture into that row keeps it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && videoUri == null && imageUri != null
                    && (resultCode != Activity.RESULT_OK || (data != null && data.getData() != null && !imageUri.equals(data.getData())))) {
                getContext().getContentResolver().delete(imageUri, null, null);
            }
            // If both callbacks were pending, only the single-Uri one is answered here.
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            }
        }
        // Codes 2, 3 and 4 are passed to photoUtils with a null last argument.
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            photoUtils.onActivityResult(getActivity(), requestCode, resultCode, data, null);
        }
    }

    /**
     * Answers the single-Uri callback and then clears it. It gives the returned Uri if there is
     * one, null if an Intent came back without a Uri, the camera target (videoUri before imageUri)
     * when no Intent came back, and null on cancel.
     */
    private void chooseBelow(int resultCode, Intent data) {
        Log.e("WebExplorer", "返回调用方法--chooseBelow");
        if (Activity.RESULT_OK == resultCode) {
            // The media scan runs for every OK result, gallery picks included.
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                if (videoUri != null) {
                    mUploadCallbackBelow.onReceiveValue(videoUri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(imageUri);
                }
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Array version of chooseBelow, with one difference: an Intent without a Uri also falls back
     * to the camera target. Each answer holds one Uri; for example, a camera capture returning an
     * empty Intent gives [imageUri].
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("WebExplorer", "返回调用方法--chooseAbove" + resultCode);
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    for (Uri r : results) {
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    if (videoUri != null) {
                        Uri[] results = new Uri[]{videoUri};
                        mUploadCallbackAboveL.onReceiveValue(results);
                    } else {
                        Uri[] results = new Uri[]{imageUri};
                        mUploadCallbackAboveL.onReceiveValue(results);
                    }
                }
            } else {
                if (videoUri != null) {
                    Uri[] results = new Uri[]{videoUri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    Uri[] results = new Uri[]{imageUri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Asks the system to scan the camera target: videoUri when set, otherwise imageUri.
     */
    private void updatePhotos() {
        // 通知系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        if (videoUri != null) {
            intent.setData(videoUri);
        } else {
            intent.setData(imageUri);
        }
        getActivity().sendBroadcast(intent);
    }


    /**
     * Shows a bottom sheet with "相机" at position 0 and "图库" at 1, in addItem order. The camera
     * option asks for camera and storage and then opens PhotoFrameActivity. The gallery option
     * asks for storage only and opens photoUtils' picker, whose result reaches uploadImg through
     * onActivityResult. A denial only shows a toast.
     */
    public void openImage() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(context);
        builder.setGravityCenter(true)
                .setTitle("选择图片")
                .setAddCancelBtn(true).setAllowDrag(false).setNeedRightMark(false)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            PermissionX.init(WebExplorerFragment.this).permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                    if (allGranted) {
                                        CommonUtil.startActivity(context, PhotoFrameActivity.class);
                                    } else {
                                        ToastUtils.showToast("权限授予失败");
                                    }
                                }
                            });
                        } else {
                            PermissionX.init(WebExplorerFragment.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                    if (allGranted) {
                                        photoUtils.selectPicture(WebExplorerFragment.this);
                                    } else {
                                        ToastUtils.showToast("权限授予失败");
                                    }
                                }
                            });
                        }
                    }
                });
        builder.addItem("相机");
        builder.addItem("图库");
        builder.build().show();
    }

    /**
     * Resolves the image file, compresses it, uploads it through fileManager and sends the
     * non-empty result to the page as "pic".
     */
    private void uploadImg(Uri uri) {
        // uri.getPath is first tried as a file path; when no file exists there,
        // fileManager.getRealPathFromUri supplies the path.
        File oFile = new File(uri.getPath());
        if (!oFile.exists()) {
            oFile = new File(fileManager.getRealPathFromUri(uri));
        }
        String oFilePath = oFile.getAbsolutePath();
        String CACHE_DIR_IMG = FileSDCardUtil.getInstance().getPublickDiskImagePicCacheDir() + File.separator + "compress";
        // On Q and above the image is copied to a fixed "copy/copy.png" in the cache directory and
        // that copy is compressed, so each upload overwrites the same copy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            oFilePath = FileSDCardUtil.getInstance().getPublickDiskImagePicCacheDir() + File.separator + "copy" + File.separator;
            String cameraFileName = "copy.png";
            FileUtils.copyFile(oFile.getAbsolutePath(), oFilePath, cameraFileName);
            oFilePath = oFilePath + cameraFileName;
        }
        File uFile = oFile;
        // Luban leaves files under 100 KB uncompressed, and the filter skips GIFs and empty paths.
        // Output goes to the "compress" cache folder.
        Luban.with(context).load(oFilePath).ignoreBy(100).setTargetDir(CACHE_DIR_IMG).
                filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Returns when the view was destroyed while compression ran.
                if (fileManager == null) {
                    return;
                }
                fileManager.uploadFileByQiNiu(Uri.fromFile(file), new FileManager.OnUplaodListener() {
                    @Override
                    public void result(String result8) {
                        stopProgress();
                        if (!TextUtils.isEmpty(result8)) {
                            callH5("pic", result8);
                        }
                    }
                });
            }

            // When compression fails, the original file is uploaded instead of the compressed one;
            // on Q and above that is the source file, not the copy.
            @Override
            public void onError(Throwable e) {
                if (fileManager == null) {
                    return;
                }
                fileManager.uploadFileByQiNiu(Uri.fromFile(uFile), new FileManager.OnUplaodListener() {
                    @Override
                    public void result(String result8) {
                        stopProgress();
                        if (!TextUtils.isEmpty(result8)) {
                            callH5("pic", result8);
                        }
                    }
                });
            }
        }).launch();
    }
}
