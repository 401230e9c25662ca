/*
 * Turns commands sent by a web page's JavaScript bridge into native actions. go parses the
 * incoming JSON, reads its TYPE string and optional desJson object, and a switch on TYPE decides
 * what to do: open chats, activities or fragments, post RefreshDataEvent messages on EventBus,
 * write SPManager flags, start WeChat login or payment, or share through Umeng. A few types answer
 * the page through the CallBackFunction passed to go. The title-bar types are forwarded to a
 * JsWebCallBack listener, which has to be set beforehand or they are ignored. The fragment,
 * context and flag given at construction serve as the host for these actions.
 */
package com.drariren.doctor.manager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.im.ChineseMedicineActivity;
import com.drariren.doctor.activity.im.HerbsMedicineActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.dialog.ShareBottomDialog;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.fragment.ArticleCenterFragment;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.drariren.doctor.fragment.clinic.ClinicHomeFragment;
import com.drariren.doctor.model.CDoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.WxPayInfo;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.ImHelper;
import com.drariren.doctor.util.JsonUtils;
import com.lib.config.AppConfig;
import com.lib.config.BaseUrlConfig;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.AppInfo;
import com.lib.utils.CommonUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoHandler3 {
    private WebView bridgeWebView;
    private Context mContext;
    /**
     * Host for starting activities, showing dialogs, requesting permissions and finishing the
     * page; the upload case also checks whether it is a WebExplorerFragment.
     */
    private BaseFragment mWebFragment;
    /**
     * Read only by webClose, where the value "SFAddActivity_refresh" adds a second close event.
     */
    private String mFlag = "";

    public GoHandler3(WebView bridgeWebView, String flag, BaseFragment webFragment, Context context) {
        this.bridgeWebView = bridgeWebView;
        this.mWebFragment = webFragment;
        this.mContext = context;
        this.mFlag = flag;
    }

    /**
     * 处理 js 调用跳转
     * @param goStr JS传递过来的数据
     */
    public void go(String goStr, CallBackFunction function) {
        // Null or empty input returns before parsing, so the page's callback is never invoked.
        if (TextUtils.isEmpty(goStr)) {
            return;
        }

        // fastjson parses the whole message into a JSONObject; text that is not a JSON object
        // fails here, before any case runs.
        JSONObject jsonObject = JSON .parseObject(goStr);
        // An absent TYPE stays empty, which matches no case, so the message is dropped.
        String TYPE = "";
        if (jsonObject.containsKey("TYPE")) {
            TYPE = jsonObject.getString("TYPE");
        }
        // desJson stays null when the key is absent; the cases that read fields from it rely on
        // the page sending it with that TYPE.
        JSONObject desJson = null;
        if (jsonObject.containsKey("desJson")) {
            desJson = jsonObject.getJSONObject("desJson");
        }
        switch (TYPE) {
            case "goIM":
                String targetId = desJson.getString("targetId");
                String targetName = desJson.getString("targetName");
                // Opens a RongIM one-to-one chat with the given target id and display name.
                RongIM.getInstance().startPrivateChat(mContext, targetId, targetName);
                break;
            case "login":
                AppManager.getInstance().goLogin(mWebFragment.getContext());
                break;
            case "webClose":
                webClose();
                break;

            case "revise":
//修改处方
                if (desJson.containsKey("json")) {
                    // Nothing happens unless desJson carries a nested json object; consultId
                    // defaults to empty and type to 0.
                    JSONObject jsonStrDes = desJson.getJSONObject("json");
                    String consultId = "";
                    if (jsonStrDes.containsKey("consultId")) {
                        consultId = jsonStrDes.getString("consultId");
                    }
                    int type = 0;
                    if (jsonStrDes.containsKey("type")) {
                        type = jsonStrDes.getIntValue("type");
                    }

                    // A type of 1 opens ChineseMedicineActivity. Any other value opens
                    // HerbsMedicineActivity, including a missing type read as 0. Both receive the
                    // consultId plus an "edit" marker, so the screen opens in edit mode for that
                    // consultation.
                    if (type == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("consultId", consultId);
                        bundle.putString("edit", "edit");
                        CommonUtil.startActivity(mContext, ChineseMedicineActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("consultId", consultId);
                        bundle.putString("edit", "edit");
                        CommonUtil.startActivity(mContext, HerbsMedicineActivity.class, bundle);
                    }


                }
                break;
            case "drowBtn":
                String btnType = desJson.getString("type");
                String content = desJson.getString("content");
                String color = desJson.getString("color");

                // Missing fields become empty strings so the listener never receives null; TYPE
                // itself is passed along as the first argument.
                if (btnType == null) {
                    btnType = "";
                }
                if (content == null) {
                    content = "";
                }
                if (color == null) {
                    color = "";
                }

                // Without a listener set through setmJsWebCallBackListener or the public field,
                // the title-bar commands are silently ignored.
                if (mJsWebCallBackListener != null) {
                    mJsWebCallBackListener.controllTopTitle(TYPE, btnType, content, color);
                }
                break;
            case "hideBtn":
                if (mJsWebCallBackListener != null) {
                    mJsWebCallBackListener.hideTopTitle();
                }
                break;
            case "wxPay":
                String orderNo = "";
                String couponId = "";
                if (desJson.containsKey("orderNo")) {
                    orderNo = desJson.getString("orderNo");
                }

                if (desJson.containsKey("couponId")) {
                    couponId = desJson.getString("couponId");
                }
                // Missing orderNo or couponId are sent as empty strings; getOrderInfo fetches
                // signed payment parameters from the server and then hands them to WeChat.
                getOrderInfo(orderNo, couponId);
                break;

            case "getDict":
                JSONObject jsonObject2 = desJson.getJSONObject("json");
                // The nested json object is re-serialized with Gson and broadcast under the
                // "getDict" key for whichever subscriber handles it.
                EventBus.getDefault().post(new RefreshDataEvent("getDict",GsonUtils.toJsonString(jsonObject2)));
                break;
            case "selectQuestionnaire":

                String surveyName = "";
                String surveyId = "";
                if (desJson.containsKey("surveyName")) {
                    surveyName = desJson.getString("surveyName");
                }

                if (desJson.containsKey("surveyId")) {
                    surveyId = desJson.getString("surveyId");
                }

                // Note the argument order: the id comes before the name in the event.
                EventBus.getDefault().post(new RefreshDataEvent("selectQuestionnaire", surveyId, surveyName));


                break;
            case "loginHome":
            case "goHome":
                // CLEAR_TOP brings an existing MainActivity forward by finishing the activities
                // above it instead of stacking a new one.
                Intent i2 = new Intent(mContext, MainActivity.class);
                i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mWebFragment.startActivity(i2);
                break;

            case "visitThird":
                if (desJson.containsKey("targetGroupId")) {
                    String targetGroupId = desJson.getString("targetGroupId");
                    if (!TextUtils.isEmpty(targetGroupId)) {
                        ImHelper.getInstance().startGroupChat(mContext, targetGroupId, "");
                    }
                }
                // The page's activity is finished whether or not a group chat was opened.
                mWebFragment.getActivity().finish();
                break;
            case "upload":// 上传
                // Only hosts that are WebExplorerFragment can pick images; other hosts ignore the
                // command.
                if (mWebFragment instanceof WebExplorerFragment) {
                    ((WebExplorerFragment) mWebFragment).openImage();
                }
                break;

            case "shareArticle": {
                String id = "";
                if (desJson.containsKey("id")) {
                    id = desJson.getString("id");
                }

                // A stored consult group id routes the article into that group through
                // sendArticleG; with none stored, sendArticle is used.
                String groupId = SPManager.sGetString("SP_CONSULT_GROUPID");
                if (TextUtils.isEmpty(groupId)) {
                    OperaManager.getInstance().sendArticle(id);
                } else {
                    OperaManager.getInstance().sendArticleG(id, groupId);
                }
                break;
            }
            case "shareTopic": {
                String id = "";
                if (desJson.containsKey("id")) {
                    id = desJson.getString("id");
                }
                OperaManager.getInstance().sendDoctorlive(id);
                break;
            }
            case "consultRoomDetail": {
                String doctorId = "";
                String id = "";
                if (desJson.containsKey("doctorId")) {
                    doctorId = desJson.getString("doctorId");
                }
                if (desJson.containsKey("roomId")) {
                    id = desJson.getString("roomId");
                }
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", doctorId);
                bundle.putString("roomId", id);
                // HolderActivity.of wraps ClinicHomeFragment in an activity, passing doctorId and
                // roomId as its arguments.
                Intent intent = HolderActivity.of(mContext, ClinicHomeFragment.class, bundle);
                mContext.startActivity(intent);
                break;
            }
            case "visit": {
                // Builds a doctor card from whichever fields are present. The card is stored
                // serialized under SP_ADD_CDOCTOR before CBUILD_CLINIC_DOCTOR_INFO is posted, so a
                // subscriber reading the preference finds the new card; then the page is closed.
                CDoctorInfoBean bean = new CDoctorInfoBean();

                if (desJson.containsKey("doctorId")) {
                    String doctorId = desJson.getString("doctorId");
                    bean.setTargetId(doctorId);

                }
                if (desJson.containsKey("avatar")) {
                    String avatar = desJson.getString("avatar");
                    bean.setAvatar(avatar);

                }
                if (desJson.containsKey("name")) {
                    String name = desJson.getString("name");
                    bean.setName(name);

                }
                if (desJson.containsKey("deptName")) {
                    String deptName = desJson.getString("deptName");
                    bean.setDeptName(deptName);

                }
                if (desJson.containsKey("technicalTitles")) {
                    String technicalTitles = desJson.getString("technicalTitles");
                    bean.setTechnicalTitles(technicalTitles);

                }

                SPManager.sPutString("SP_ADD_CDOCTOR", JsonUtils.serialize(bean));
                EventBus.getDefault().post(new RefreshDataEvent("CBUILD_CLINIC_DOCTOR_INFO"));
                mWebFragment.getActivity().finish();
                break;
            }
            case "aboutUs": {
                // Replies with fixed type and client values plus the app version name, e.g.
                // {"type":"2","client":"2","version":"<versionName>"}.
                JSONObject obj = new JSONObject();
                obj.put("type", "2");
                obj.put("client", "2");
                obj.put("version", AppInfo.versionName);
                function.onCallBack(JSON.toJSONString(obj));
                break;
            }
            case "getLocation": {
                String lat = "";
                String lng = "";
                // Coordinates come from AppPreferenceManager, which LocationManager fills on a
                // successful fix; before any fix both are sent as empty strings.
                if (!TextUtils.isEmpty(AppPreferenceManager.getInstance().getAmapLat())) {
                    lat = AppPreferenceManager.getInstance().getAmapLat();
                }
                if (!TextUtils.isEmpty(AppPreferenceManager.getInstance().getAmapLng())) {
                    lng = AppPreferenceManager.getInstance().getAmapLng();
                }

                JSONObject obj = new JSONObject();
                obj.put("lat", lat);
                obj.put("lng", lng);

                function.onCallBack(JSON.toJSONString(obj));
                break;
            }
            case "amap_data":// 获取高德地图信息
                // The stored map code is returned as the raw string, not wrapped in JSON like the
                // other replies.
                String amap = AppPreferenceManager.getInstance().getAmapCode();
                function.onCallBack(amap);
                break;
            case "goDoctorHome": {
                String doctorId = "";
                if (desJson.containsKey("doctorId")) {
                    doctorId = desJson.getString("doctorId");
                }
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", doctorId);
                Intent intent = HolderActivity.of(mContext, ArticleCenterFragment.class, bundle);
                mContext.startActivity(intent);
                break;
            }
            case "goRootHome": {
                Intent i = new Intent(mContext, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mWebFragment.startActivity(i);
                // Same navigation as goHome, plus a GO_ROOT_HOME event so listeners can reset to
                // the root page.
                EventBus.getDefault().post(new RefreshDataEvent("GO_ROOT_HOME"));
                break;
            }
            case "voiceDialog": {//语音评估
                String name = desJson.getString("name");
                // The page is answered only after RECORD_AUDIO is granted and the dialog submits
                // non-empty text. Denial shows a toast and cancel does nothing, so neither sends a
                // reply. The requested name is echoed back with the recognized text.
                PermissionX.init(mWebFragment).permissions(Manifest.permission.RECORD_AUDIO)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    SpeechBottomDialog dialog = new SpeechBottomDialog.Builder().build();
                                    dialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                        @Override
                                        public void onSubmitted(String data) {
                                            // Empty recognition results are dropped without
                                            // replying.
                                            if (TextUtils.isEmpty(data)) {
                                                return;
                                            }
                                            JSONObject obj = new JSONObject();
                                            obj.put("name", name);
                                            obj.put("text", data);
                                            function.onCallBack(JSON.toJSONString(obj));

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    // Shown on the web fragment's child fragment manager, so the
                                    // dialog belongs to that fragment.
                                    dialog.show(mWebFragment.getChildFragmentManager(), "voice_dialog");
                                } else {
                                    ToastUtils.showToast("权限授予失败");
                                }
                            }
                        });
                break;
            }
            case "share": {
                String shareType = "";
                if (desJson.containsKey("type")) {
                    shareType = desJson.getString("type");
                }
                String path = "";
                if (desJson.containsKey("path")) {
                    path = desJson.getString("path");
                }

                String shareUrl = "";
                if (desJson.containsKey("url")) {
                    shareUrl = desJson.getString("url");
                }

                String shareTitle = "";
                if (desJson.containsKey("title")) {
                    shareTitle = desJson.getString("title");
                }

                String shareContent = "";
                if (desJson.containsKey("message")) {
                    shareContent = desJson.getString("message");
                }

                String img = "";
                if (desJson.containsKey("img")) {
                    img = desJson.getString("img");
                }

                // Relative urls get WEB_URL prepended: "/a/b" becomes WEB_URL + "/a/b". Anything
                // starting with "http", https included, is kept, and an empty url becomes WEB_URL
                // alone.
                if (!shareUrl.startsWith("http")) {
                    shareUrl = BaseUrlConfig.WEB_URL + shareUrl;
                }

                // A type of "1" shares to a WeChat chat, as a mini program card when a path is
                // given and as a web link otherwise. "2" shares a web link to WeChat Moments. Any
                // other value, including a missing type, opens the share dialog.
                if (shareType.equals("1")) {// 微信小程序分享
                    if (!TextUtils.isEmpty(path)) {
                        UMImage thumb = new UMImage(mContext, BitmapFactory.decodeResource(mWebFragment.getResources(), R.drawable.ic_share_mini));
                        UMMin umMin = new UMMin(shareUrl);
                        umMin.setThumb(thumb);
                        umMin.setTitle(shareTitle);
                        umMin.setDescription(shareContent);
                        umMin.setPath(path);
                        umMin.setUserName("YOUR_MINI_PROGRAM_ID");

                        new ShareAction(mWebFragment.getActivity()).withMedia(umMin)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .share();
                    } else {
                        UMImage image = null;
                        // Without an img url a bundled icon is used as the thumbnail; otherwise
                        // the image is loaded from the given url.
                        if (TextUtils.isEmpty(img)) {
                            image = new UMImage(mContext, BitmapFactory.decodeResource(mWebFragment.getResources(), R.drawable.jpush_notification_icon));
                        } else {
                            image = new UMImage(mContext, img);
                        }
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(shareTitle);
                        web.setDescription(shareContent);
                        web.setThumb(image);

                        new ShareAction(mWebFragment.getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .share();
                    }
                } else if (shareType.equals("2")) {// 微信朋友圈分享
                    UMImage image = null;
                    if (TextUtils.isEmpty(img)) {
                        image = new UMImage(mContext, BitmapFactory.decodeResource(mWebFragment.getResources(), R.drawable.jpush_notification_icon));
                    } else {
                        image = new UMImage(mContext, img);
                    }
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareTitle);
                    web.setDescription(shareContent);
                    web.setThumb(image);

                    new ShareAction(mWebFragment.getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).share();
                } else {
                    // With a title, the page's own text goes into the dialog; without one, shareGo
                    // supplies a default title, content and image from the logged-in doctor's
                    // info.
                    if (!TextUtils.isEmpty(shareTitle)) {
                        dialogShare(shareUrl, shareTitle, shareContent, img, path);
                    } else {
                        shareGo(shareUrl, path);
                    }
                }
                break;
            }
            case "newWeb":
                // Opens the url in a new in-app web page with an empty title.
                String jumpUrl = desJson.getString("url");
                AppManager.getInstance().goWeb(mContext, jumpUrl, "");

                break;


            case "uploadAudio":
                ToastUtils.showToast("录音3");
                break;
            case "bindBankcard":
                // Bank card binding starts a WeChat authorization request; nothing is sent back to
                // the page from here.
                wxLogin();
                break;
            case "refreshColumn":
                // Only sets a flag; whatever reads SP_REFRESH_COLUMN decides when to refresh.
                SPManager.sPutBoolean("SP_REFRESH_COLUMN", true);
                break;
        }
    }

    /**
     * Implemented by the page host to draw or hide a button in its top bar as the web page
     * requests.
     */
    public interface JsWebCallBack {
        void controllTopTitle(String TYPE, String btnType, String content, String color);

        void hideTopTitle();
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        // Asks WeChat for the snsapi_userinfo scope; sendReq only hands the request over to the
        // WeChat app, so no result comes back through this method.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConfig.APP_ID);
        api.sendReq(req);
    }

    /**
     * 关闭当前界面
     */
    private void webClose() {
        // web_close is always posted, but the page is not closed here. SFAddActivity_add is posted
        // too only when the handler was built with flag "SFAddActivity_refresh".
        EventBus.getDefault().post(new RefreshDataEvent("web_close")); // 发送RefreshDataEvent对象，进行刷新
        if (mFlag.equals("SFAddActivity_refresh")) {
            EventBus.getDefault().post(new RefreshDataEvent("SFAddActivity_add")); // 发送RefreshDataEvent对象，进行刷新
        }
    }

    private void shareGo(String url, String path) {
        // Builds a default invitation title around the doctor's name and uses the doctor's avatar
        // as the image, so DoctorInfoCenter must already hold the doctor's info.
        String name = DoctorInfoCenter.getInstance().getDoctorInfoBean().getName();
        String avatar = DoctorInfoCenter.getInstance().getDoctorInfoBean().getAvatar();
        dialogShare(url, "【" + name + "专家-在线诊室】开业了，邀您关注。", "在家问诊，送药上门。", avatar, path);
    }

    private void dialogShare(String shareUrl, String shareTitle, String shareContent, String img, String path) {
        // The url, text, image and mini program path all go to the dialog; both click callbacks
        // are empty, so this handler does nothing further after a choice.
        ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
        builder.setShareUrl(shareUrl);
        builder.setShareTitle(shareTitle);
        builder.setShareContent(shareContent);
        builder.setPic_url(img);
        builder.setPath(path);
        ShareBottomDialog dialog = builder.build();
        dialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
            @Override
            public void onCircle() {

            }

            @Override
            public void onWx() {

            }
        });
        dialog.show(mWebFragment.getChildFragmentManager(), "share");
    }


    //得到 微信 支付信息
    public void getOrderInfo(String orderId, String couponId) {
        // Posts a JSON body with the order number, source 1, type 0 and the coupon id, which is
        // sent empty when none was given.
        HttpParam param = new HttpParam(UrlConfig.WX_PAY)
                .param("orderNo", orderId)
                .param("source", 1)
                .param("type", 0)
                .param("couponId", couponId)
                .json(true)
                .post();
        // On success the five signed fields of WxPayInfo go straight into wxApi; on error the
        // message is toasted and the page is told nothing.
        HttpTask.with(this).param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<WxPayInfo>() {
                    @Override
                    public void onSuccess(WxPayInfo result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        String partnerid = result.getPartnerid();
                        String prepayid = result.getPrepayid();
                        String noncestr = result.getNoncestr();
                        String timestamp = result.getTimestamp();
                        String sign = result.getSign();
                        //微信支付接口
                        wxApi(partnerid, prepayid, noncestr, timestamp, sign);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Holds the WeChat API created by the most recent wxApi call.
     */
    private IWXAPI api;

    /**
     * 微信支付接口
     */
    public void wxApi(String partnerid, String prepayid, String noncestr, String timestamp, String sign) {

        // Registers APP_ID and builds the PayReq. packageValue is the fixed "Sign=WXPay", while
        // partner, prepay id, nonce, timestamp and sign pass through unchanged from the server
        // response.
        api = WXAPIFactory.createWXAPI(mContext, AppConfig.APP_ID, false);
        api.registerApp(AppConfig.APP_ID);

        PayReq request = new PayReq();
        request.appId = AppConfig.APP_ID;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        api.sendReq(request);

    }

    public JsWebCallBack getmJsWebCallBackListener() {
        return mJsWebCallBackListener;
    }

    public void setmJsWebCallBackListener(JsWebCallBack mJsWebCallBackListener) {
        this.mJsWebCallBackListener = mJsWebCallBackListener;
    }

    /**
     * Public as well as exposed through the getter and setter above; read in the drowBtn and
     * hideBtn cases.
     */
    public JsWebCallBack mJsWebCallBackListener;


}
