/*
 * Shows a bottom sheet of share targets and turns a tap into either a share through the Umeng
 * social SDK or, for the in-app targets, a web page opened by AppManager with the article id
 * appended. ShareBottomDialog.Builder collects the link, image URL, mini-program path, article id,
 * title and description, and build() copies them into this dialog's fields. onClick reads those
 * fields only at tap time. setOnBottomClickListener has to be called before a WeChat button is
 * tapped, because onClick calls the listener directly. onActivityResult passes results on to
 * UMShareAPI so the SDK can complete the share it launched.
 */
package com.drariren.doctor.dialog;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * All start as empty strings. TextUtils.isEmpty treats null and empty alike, so a null handed
     * over by the Builder follows the same fallback paths.
     */
    private String mShareUrl = "", pic_url = "", path = "", articleId = "", mShareTitle = "", mShareContent = "";
    private OnBottomEvaluateListener onEvaluateListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the cancel, WeChat friend and WeChat Moments views get handlers here.
        View view = inflater.inflate(R.layout.dialog_bottom_share, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.wx_circle).setOnClickListener(this);
        view.findViewById(R.id.wx_friend).setOnClickListener(this);
        // The check only warns: the sheet is still returned and its buttons stay active.
        if (!CommonUtil.isPkgInstalled(getContext(),"com.tencent.mm")){
            ToastUtils.showToast("微信未安装");
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The thumbnail is chosen before branching: the remote image when pic_url is set,
        // otherwise the bundled ic_share_mini drawable. The Moments branch uses it unchanged.
        UMImage image = null;
        if (TextUtils.isEmpty(pic_url)){
            image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_mini));//资源文件
        }else {
            image = new UMImage(getActivity(), pic_url);//网络图片
        }

        if (v.getId() == R.id.wx_friend) {
            onEvaluateListener.onWx();
            // A non-empty path turns the friend share into a mini-program card instead of a web
            // link. Its thumbnail is always the bundled drawable, whatever pic_url holds, and
            // mShareUrl is not used for it.
            if (!TextUtils.isEmpty(path)){
                UMImage image1 = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_mini));
                UMMin umMin = new UMMin(path);
                umMin.setThumb(image1);
                umMin.setTitle(mShareTitle);
                umMin.setDescription(mShareContent);//描述
                umMin.setPath(path); //小程序页面路径
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");//微信小程序原始id
                new ShareAction(getActivity())
                        .withMedia(umMin)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
            }else {

                // The web-link friend share recomputes the thumbnail, so without pic_url it falls
                // back to icon_live_share_url rather than ic_share_mini.
                if(TextUtils.isEmpty(pic_url)){
                    image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_live_share_url));//资源文件
                }else{
                    image = new UMImage(getActivity(), pic_url);//网络图片
                }

                UMWeb web = new UMWeb(mShareUrl);
                web.setTitle(mShareTitle);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(mShareContent);//描述
                new ShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .share();
            }
        }
        // Unlike the friend branch, which leaves the sheet open, the Moments share dismisses the
        // sheet right after it starts.
        if (v.getId() == R.id.wx_circle) {
            onEvaluateListener.onCircle();
            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mShareTitle);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(mShareContent);//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .share();
            dismiss();
        }

        if (v.getId() == R.id.share_friend) {
            // Concatenates the article id onto the base address from WebUrlConfig; an empty id
            // gives the bare base address.
            AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CHOOSEUSERS+articleId);
            dismiss();
        }

        if (v.getId() == R.id.share_group) {
            AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CHOOSEGROUP+articleId);
            dismiss();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives the result through this call, after the fragment's own handling.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds share data before a dialog exists. pic_url starts as null here, unlike the other
     * fields, and the dialog treats that the same as empty.
     */
    public static class Builder {
        private String mShareUrl = "";
        private String pic_url;
        private String path = "";
        private String articleId = "";
        private String mShareTitle = "";
        private String mShareContent = "";

        public Builder setShareUrl(String shareUrl) {
            this.mShareUrl = shareUrl;
            return this;
        }
        public Builder setPic_url(String pic_url) {
            this.pic_url = pic_url;
            return this;
        }
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }
        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }
        public Builder setShareTitle(String shareTitle) {
            this.mShareTitle = shareTitle;
            return this;
        }
        public Builder setShareContent(String shareContent) {
            this.mShareContent = shareContent;
            return this;
        }
        /**
         * Copies every collected value onto a fresh dialog. The click listener is not part of the
         * Builder and has to be set on the returned dialog.
         */
        public ShareBottomDialog build(){
            ShareBottomDialog currentDialog = getCurrentDialog();
            currentDialog.setPic_url(pic_url);
            currentDialog.setShareTitle(mShareTitle);
            currentDialog.setShareContent(mShareContent);
            currentDialog.setShareUrl(mShareUrl);
            currentDialog.setPath(path);
            currentDialog.setArticleId(articleId);
            return  currentDialog;
        }
        /**
         * A protected factory, so a Builder subclass can supply a different ShareBottomDialog
         * instance for build() to fill.
         */
        protected  ShareBottomDialog getCurrentDialog(){
            return new ShareBottomDialog();
        }
    }





    public void setOnBottomClickListener(OnBottomEvaluateListener listener) {
        onEvaluateListener = listener;
    }


    /**
     * Each setter below stores its argument in the field its method name refers to, whatever the
     * parameter is called.
     */
    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }
    public void setPic_url(String shareUrl) {
        this.pic_url = shareUrl;
    }
    public void setShareTitle(String pic_url) {
        this.mShareTitle = pic_url;
    }
    public void setPath(String pic_url) {
        this.path = pic_url;
    }
    public void setShareContent(String pic_url) {
        this.mShareContent = pic_url;
    }
    public void setArticleId(String pic_url) {
        this.articleId = pic_url;
    }

    public interface OnBottomEvaluateListener {
        void onWx();
        void onCircle();
    }

    private void showToast(int stringId) {
        showToast(getString(stringId));
    }

    private void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

}
