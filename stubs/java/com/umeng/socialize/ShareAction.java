/*
 * Stand-in for the Umeng share SDK (not served here). One share: content plus target platform.
 * share() hands the content to the target app (WeChat for the WEIXIN platforms) as a plain
 * ACTION_SEND text (title, description, address); without that app installed the listener gets
 * onError. Mini program cards go as their fallback web address.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

/**
 * Only a web address of a UMImage reaches the target app here, so an image given as a bitmap, file
 * or resource is dropped, whereas the Umeng SDK passes the image itself to the platform.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private BaseMediaObject mMedia;
    private String mText;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public BaseMediaObject getMedia() {
        return mMedia;
    }

    public void share() {
        SHARE_MEDIA platform = mPlatform == null ? SHARE_MEDIA.WEIXIN : mPlatform;
        if (mActivity == null || mActivity.isFinishing()) {
            fail(platform, new IllegalStateException("no activity to share from"));
            return;
        }
        if (mListener != null) {
            mListener.onStart(platform);
        }
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, platform)) {
            fail(platform, new IllegalStateException("2008 没有安装应用"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        String pkg = UMShareAPI.packageOf(platform);
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        intent.setType("text/plain");
        if (mMedia != null && !TextUtils.isEmpty(mMedia.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, textOf());
        intent.putExtra("share_platform", platform.name());
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(platform, e);
            return;
        }
        // onResult fires as soon as the intent starts, before the target app has done anything,
        // and onCancel is never called; the Umeng SDK reports the outcome once the platform
        // answers.
        if (mListener != null) {
            mListener.onResult(platform);
        }
    }

    private String textOf() {
        StringBuilder sb = new StringBuilder();
        append(sb, mText);
        if (mMedia != null) {
            append(sb, mMedia.getTitle());
            append(sb, mMedia.getDescription());
            if (mMedia instanceof UMImage) {
                append(sb, ((UMImage) mMedia).asUrlImage());
            } else {
                append(sb, mMedia.toUrl());
            }
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String s) {
        if (!TextUtils.isEmpty(s)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(s);
        }
    }

    private void fail(SHARE_MEDIA platform, Throwable t) {
        if (mListener != null) {
            mListener.onError(platform, t);
        }
    }
}
