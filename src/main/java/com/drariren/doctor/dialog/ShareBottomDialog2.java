/*
 * Shows a bottom sheet of share targets like ShareBottomDialog. Every tap on one of its four
 * targets also posts a request for share points to the server. Taps lead to a WeChat share through
 * the Umeng SDK or to an in-app friend or group chooser page, and the chooser addresses carry the
 * article id and a type=share parameter. The Builder copies the share data into the dialog's
 * fields. The OnBottomEvaluateListener, set through setOnBottomClickListener, is told which target
 * was tapped and is also notified when the sheet closes. It is called directly, so it must be set
 * before the sheet is shown. onActivityResult passes results on to UMShareAPI.
 */
package com.drariren.doctor.dialog;

import android.content.DialogInterface;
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
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareBottomDialog2 extends BaseBottomDialog implements View.OnClickListener {

    private String mShareUrl = "", pic_url = "", path = "", articleId = "", mShareTitle = "", mShareContent = "";
    private OnBottomEvaluateListener onEvaluateListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cancel button and all four share targets get handlers here.
        View view = inflater.inflate(R.layout.dialog_bottom_share2, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel path tells the listener before dismissing; the onDismiss override
                // below also notifies the listener on dismissal.
                onEvaluateListener.onDismiss();
                dismiss();
            }
        });
        view.findViewById(R.id.wx_circle).setOnClickListener(this);
        view.findViewById(R.id.wx_friend).setOnClickListener(this);
        view.findViewById(R.id.share_friend).setOnClickListener(this);
        view.findViewById(R.id.share_group).setOnClickListener(this);
        // The check only warns: the sheet is still shown and every button stays active.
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
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal of the sheet reaches the listener through this override, so the listener
        // has to be set before the sheet can be closed.
        super.onDismiss(dialog);
        onEvaluateListener.onDismiss();
    }



    @Override
    public void onClick(View v) {
        // Runs first on every tap of a share target, whichever branch follows and whether or not
        // the share later succeeds.
        H5Share();
        UMImage image = null;
        // The default thumbnail is used as is by the Moments branch. The friend web-link branch
        // below chooses its own thumbnail.
        if (TextUtils.isEmpty(pic_url)){
            image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_mini));//资源文件
        }else {
            image = new UMImage(getActivity(), pic_url);//网络图片
        }

        if (v.getId() == R.id.wx_friend) {
            onEvaluateListener.onWx();
            // A non-empty path sends a mini-program card with the bundled thumbnail. mShareUrl and
            // pic_url play no part in that card.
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

                // With no pic_url, the friend web-link share uses jpush_notification_icon as its
                // thumbnail, unlike the ic_share_mini fallback above.
                if(TextUtils.isEmpty(pic_url)){
                    image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.jpush_notification_icon));//资源文件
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
        // The Moments share dismisses the sheet at once, which also triggers the listener's
        // onDismiss through the override above. The friend branch leaves the sheet open.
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

        // The listener hears about the in-app share before the chooser page opens and the sheet
        // closes.
        if (v.getId() == R.id.share_friend) {
            onEvaluateListener.onShareFriend();
            // The article id is appended directly after the base address, followed by the fixed
            // type=share parameter.
            AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CHOOSEUSERS+articleId+"&type=share");
            dismiss();
        }

        if (v.getId() == R.id.share_group) {
            onEvaluateListener.onShareFriendGroup();
            AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CHOOSEGROUP+articleId+"&type=share");
            dismiss();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK see results of the share screens it launched from this fragment.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Collects share data before a dialog exists. pic_url starts as null here, and the dialog
     * treats that the same as an empty string.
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
        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }
        public Builder setPath(String path) {
            this.path = path;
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
         * Copies every collected value onto a new dialog. The listener is not held by the Builder
         * and must be set on the result.
         */
        public ShareBottomDialog2 build(){
            ShareBottomDialog2 currentDialog = getCurrentDialog();
            currentDialog.setPic_url(pic_url);
            currentDialog.setShareTitle(mShareTitle);
            currentDialog.setShareContent(mShareContent);
            currentDialog.setShareUrl(mShareUrl);
            currentDialog.setPath(path);
            currentDialog.setArticleId(articleId);
            return  currentDialog;
        }
        /**
         * A protected factory, so a Builder subclass can supply a different ShareBottomDialog2
         * instance for build() to fill.
         */
        protected  ShareBottomDialog2 getCurrentDialog(){
            return new ShareBottomDialog2();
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
    public void setArticleId(String articleId) {
        this.articleId = articleId;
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

    /**
     * onDismiss may be called from both the cancel button and the dismissal override, so
     * implementations should tolerate repeated calls.
     */
    public interface OnBottomEvaluateListener {
        void onWx();
        void onCircle();
        void onShareFriend();
        void onShareFriendGroup();
        void onDismiss();
    }

    private void showToast(int stringId) {
        showToast(getString(stringId));
    }

    private void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    //调接口领取转发积分
    private void H5Share() {
        // Posts a JSON body with nid set to doctor_score_rule_forward to the score completion
        // endpoint. A success needs nothing beyond the base callback, and a failure only shows the
        // error message as a toast.
        HttpParam param = new HttpParam("/api/core/score/completeScore").param("nid","doctor_score_rule_forward").json(true).post();
        HttpTask.with(getContext()).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String response, Map<String, String> headers) {
                super.onSuccess(response, headers);
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

}
