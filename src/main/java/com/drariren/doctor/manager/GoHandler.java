/*
 * Routes action messages from a web page, sent through the JS bridge, to native screens, sharing,
 * payment, permissions and app-wide events. go parses the message as JSON, reads TYPE as the
 * action name and the optional desJson object as its arguments, then runs one switch case. An
 * unknown or missing TYPE does nothing. Some cases answer the page through the supplied
 * CallBackFunction. Others start activities, show dialogs from the host fragment's child fragment
 * manager, post EventBus RefreshDataEvents, or write SPManager flags for other screens to read.
 * Payment and drug purchase run network requests whose callbacks continue into wxApi or webClose.
 */
package com.drariren.doctor.manager;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.google.gson.Gson;
import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.im.HerbsMedicineActivity;
import com.drariren.doctor.activity.im.WestMedicineActivity;
import com.drariren.doctor.activity.mine.PersonalAuthenticationActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.dialog.ShareBottomDialog;
import com.drariren.doctor.dialog.ShareBottomDialog2;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.dialog.VoiceDialog;
import com.drariren.doctor.fragment.ArticleCenterFragment;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.drariren.doctor.fragment.clinic.ClinicHomeFragment;
import com.drariren.doctor.fragment.mine.BindBankFragment;
import com.drariren.doctor.fragment.mine.ProvideSetFragment;
import com.drariren.doctor.model.ArticleShareBean;
import com.drariren.doctor.model.BuyDrugBean;
import com.drariren.doctor.model.CDoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.WxPayInfo;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.ImHelper;
import com.drariren.doctor.util.JsonUtils;
import com.drariren.doctor.util.NotificationsUtils;
import com.lib.config.AppConfig;
import com.lib.config.BaseUrlConfig;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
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

/**
 * 路由
 */
public class GoHandler {

    /**
     * Bridge view that voice input results are pushed back into through callHandler, separate from
     * the per-message CallBackFunction.
     */
    private X5JsWebView bridgeWebView;
    /**
     * Host fragment. It supplies the context, activity, resources and child fragment manager for
     * the cases, and it shows and stops progress around the drug purchase request.
     */
    private BaseFragment mWebFragment;
    /**
     * WeChat API handle, replaced by a fresh instance on each wxLogin or wxApi call.
     */
    private IWXAPI api;
    /**
     * Optional host listener for drowBtn and hideBtn. When it is null, those actions are silently
     * ignored.
     */
    public JsWebCallBack mJsWebCallBackListener;
    /**
     * Tag from the creator. webClose compares it with "SFAddActivity_refresh" to decide whether to
     * post an extra event.
     */
    private String mFlag = "";

    /**
     * All three arguments are stored as given. The title-bar listener is attached separately
     * through setmJsWebCallBackListener.
     */
    public GoHandler(X5JsWebView bridgeWebView, String flag, BaseFragment baseFragment) {
        this.bridgeWebView = bridgeWebView;
        this.mWebFragment = baseFragment;
        this.mFlag = flag;
    }

    /**
     * Implemented by the host screen so page actions can change or hide its top title bar.
     */
    public interface JsWebCallBack {
        /**
         * Receives the action name plus three strings taken from desJson. Null values are replaced
         * by empty strings before the call.
         */
        void controllTopTitle(String action, String type, String name, String color);

        void hideTopTitle();
    }


    /**
     * Handles one bridge message. function is used only by amap_data, getLocation, aboutUs and
     * isOpenNotice, which return a value to the page; every other case ignores it.
     */
    public void go(String data, CallBackFunction function) {
        // Empty or null payloads are dropped before parsing, so the page gets no callback for
        // them.
        if (TextUtils.isEmpty(data)) return;
        // Stays empty when TYPE is missing, and an empty string matches no case below.
        String actionType = "";
        JSONObject jsonObject1;

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject.containsKey("TYPE")) {
            actionType = jsonObject.getString("TYPE");
        }

        // jsonObject1 stays null unless desJson is present. Cases that read it directly, such as
        // share, newWeb or goIM, need desJson in the message. Cases such as login, webClose,
        // getLocation or goHome never touch it.
        jsonObject1 = null;
        if (jsonObject.containsKey("desJson")) {
            jsonObject1 = jsonObject.getJSONObject("desJson");
        }

        // Labels are matched exactly and case-sensitively, so a page must send "goHome" but
        // "GoTab", each with the capitalization shown.
        switch (actionType) {
            case "login":
                // 登录
                AppManager.getInstance().goLogin(mWebFragment.getContext());
                break;
            case "share":
                // Each optional field defaults to an empty string, so the equals and isEmpty
                // checks below work when a key is missing.
                String type = "";
                if (jsonObject1.containsKey("type")) {
                    type = jsonObject1.getString("type");
                }
                String path = "";
                if (jsonObject1.containsKey("path")) {
                    path = jsonObject1.getString("path");
                }
                String url = "";
                if (jsonObject1.containsKey("url")) {
                    url = jsonObject1.getString("url");
                }
                String title = "";
                if (jsonObject1.containsKey("title")) {
                    title = jsonObject1.getString("title");
                }

                String message = "";
                if (jsonObject1.containsKey("message")) {
                    message = jsonObject1.getString("message");
                }

                String img = "";
                if (jsonObject1.containsKey("img")) {
                    img = jsonObject1.getString("img");
                }

                if (!url.startsWith("http")) {
                    url = BaseUrlConfig.WEB_URL + url;
                }

                UMImage imgMedia = null;
                // Type "1" shares straight to a WeChat chat and type "2" to WeChat Moments. Any
                // other value, including a missing type, opens the in-app share sheet instead.
                if (type.equals("1")) {
                    // With a path, the share goes out as a mini program card. Its thumbnail is
                    // always the bundled ic_share_mini image, and url is the link handed to UMMin.
                    if (!TextUtils.isEmpty(path)) {
                        imgMedia = new UMImage(mWebFragment.getContext(), BitmapFactory.decodeResource(mWebFragment.getResources(), R.drawable.ic_share_mini));
                        UMMin umMin = new UMMin(url);
                        umMin.setThumb(imgMedia);
                        umMin.setTitle(title);
                        umMin.setDescription(message);
                        umMin.setPath(path);
                        umMin.setUserName("gh_xxxxxxxxxxxx");
                        new ShareAction(mWebFragment.getActivity())
                                .withMedia(umMin)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .share();
                    } else {
                        // A missing img falls back to a bundled icon, so the card always has a
                        // thumbnail. Otherwise img is passed to UMImage as an image address
                        // string.
                        if (TextUtils.isEmpty(img)) {
                            imgMedia = new UMImage(mWebFragment.getContext(), BitmapFactory.decodeResource(mWebFragment.getResources(), R.drawable.jpush_notification_icon));
                        } else {
                            imgMedia = new UMImage(mWebFragment.getContext(), img);
                        }
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);//标题
                        web.setDescription(message);//描述
                        web.setThumb(imgMedia);  //缩略图
                        new ShareAction(mWebFragment.getActivity())
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .share();
                    }
                } else if (type.equals("2")) {
                    if (TextUtils.isEmpty(img)) {
                        imgMedia = new UMImage(mWebFragment.getContext(), BitmapFactory.decodeResource(mWebFragment.getResources(), R.drawable.jpush_notification_icon));
                    } else {
                        imgMedia = new UMImage(mWebFragment.getContext(), img);
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setDescription(message);//描述
                    web.setThumb(imgMedia);  //缩略图
                    new ShareAction(mWebFragment.getActivity())
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .share();
                } else {
                    // A page-supplied title is shared with the page's message and img. Without a
                    // title, shareGo builds its own title, text and image from the logged-in
                    // doctor and drops message and img.
                    if (!TextUtils.isEmpty(title)) {
                        dialogShare(url, title, message, img,path);
                    } else {
                        shareGo(url, path);
                    }
                }
                break;
            case "webClose":
                webClose();
                break;
            case "newWeb":
                String url_n = jsonObject1.getString("url");
                // Opens the page's url in a new web screen, with an empty string as goWeb's third
                // argument.
                AppManager.getInstance().goWeb(mWebFragment.getContext(), url_n, "");
                break;
            case "amap_data":
                // Returns the stored map code string to the page unchanged.
                String location = AppPreferenceManager.getInstance().getAmapCode();
                function.onCallBack(location);
                break;
            case "getLocation":
                // Unset coordinates are reported as empty strings, so the page always receives
                // both keys. Before any location is stored the reply is {"lat":"","lng":""}.
                String lat = "";
                if (!TextUtils.isEmpty(AppPreferenceManager.getInstance().getAmapLat())) {
                    lat = AppPreferenceManager.getInstance().getAmapLat();
                }
                String lng = "";
                if (!TextUtils.isEmpty(AppPreferenceManager.getInstance().getAmapLng())) {
                    lng = AppPreferenceManager.getInstance().getAmapLng();
                }
                JSONObject locationJson = new JSONObject();
                locationJson.put("lat", lat);
                locationJson.put("lng", lng);
                function.onCallBack(JSON.toJSONString(locationJson));
                break;
            case "loginHome":
            case "goHome":
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity
                // in the task and brings it forward. loginHome and goHome behave identically.
                Intent intent = new Intent(mWebFragment.getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mWebFragment.startActivity(intent);
                break;
            case "aboutUs":

                // Answers with fixed type "2" and client "2" plus AppInfo.versionName, serialized
                // as one JSON string.
                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("type", "2");
                jsonObject3.put("client", "2");
                jsonObject3.put("version", AppInfo.versionName);
                String data3 = JSON.toJSONString(jsonObject3);
                function.onCallBack(data3);
                break;
            case "revise":
                // Nothing happens unless desJson carries a nested json object.
                if (jsonObject1.containsKey("json")) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("json");
                    String consultId = "";
                    if (jsonObject2.containsKey("consultId")) {
                        consultId = jsonObject2.getString("consultId");
                    }
                    // A missing type stays 0 and takes the herbal branch; only 1 opens the western
                    // medicine screen. Both screens receive the same consultId, addressId and
                    // "edit" marker.
                    int type3 = 0;
                    if (jsonObject2.containsKey("type")) {
                        type3 = jsonObject2.getIntValue("type");
                    }

                    String addressId = "";
                    if (jsonObject2.containsKey("addressId")) {
                        addressId = jsonObject2.getString("addressId");
                    }
                    if (type3 == 1) {
                        Bundle bundle_wes = new Bundle();
                        bundle_wes.putString("consultId", consultId);
                        bundle_wes.putString("addressId", addressId);
                        bundle_wes.putString("edit", "edit");
                        CommonUtil.startActivity(mWebFragment.getContext(), WestMedicineActivity.class, bundle_wes);
                    } else {
                        Bundle bundle_wes = new Bundle();
                        bundle_wes.putString("consultId", consultId);
                        bundle_wes.putString("addressId", addressId);
                        bundle_wes.putString("edit", "edit");
                        CommonUtil.startActivity(mWebFragment.getContext(), HerbsMedicineActivity.class, bundle_wes);
                    }
                }

                break;
            case "goIM":
                String targetId = jsonObject1.getString("targetId");
                String targetName = jsonObject1.getString("targetName");
                // getIntValue yields 0 for a missing key, so only an explicit 29 sets the purchase
                // flags.
                int consultType = jsonObject1.getIntValue("consultType");
                if (consultType == 29) {
                    // Both flags are written before the chat starts. Nothing in this handler
                    // clears them.
                    SPManager.sPutBoolean("BUY_DRUG", true);
                    SPManager.sPutBoolean("BUY_DRUG_ISSHOW", true);
                }
                RongIM.getInstance().startPrivateChat(mWebFragment.getContext(), targetId, targetName);
                break;
            case "voiceDialog":
                // name is captured for the asynchronous callbacks below and sent back to the page
                // with the recognized text.
                String name = jsonObject1.getString("name");
                // The permission request completes asynchronously, so go returns before the dialog
                // appears. If RECORD_AUDIO is refused, only a toast is shown.
                PermissionX.init(mWebFragment).permissions(Manifest.permission.RECORD_AUDIO)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    SpeechBottomDialog dialog1 = new SpeechBottomDialog.Builder().build();
                                    dialog1.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                        @Override
                                        public void onSubmitted(String text) {
                                            // Empty recognition results are not sent to the page.
                                            if (TextUtils.isEmpty(text)) return;
                                            JSONObject jsonObject11 = new JSONObject();
                                            jsonObject11.put("name", name);
                                            jsonObject11.put("text", text);
                                            // Pushes {"name":...,"text":...} to the page's
                                            // voiceRecord handler and ignores the page's reply.
                                            bridgeWebView.callHandler("voiceRecord", JSON.toJSONString(jsonObject11), new CallBackFunction() {
                                                @Override
                                                public void onCallBack(String data) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    dialog1.show(mWebFragment.getChildFragmentManager(), "voice_dialog");
                                } else {
                                    ToastUtils.showToast("权限授予失败");
                                }
                            }
                        });
                break;
            case "shareArticle":
                String articalId_k = "";
                if (jsonObject1.containsKey("id")) {
                    articalId_k = jsonObject1.getString("id");
                }
                // A stored consult group id routes the article into that group. Without one, the
                // non-group send is used.
                String groupId = SPManager.sGetString("SP_CONSULT_GROUPID");
                if (TextUtils.isEmpty(groupId)) {
                    OperaManager.getInstance().sendArticle(articalId_k);
                } else {
                    OperaManager.getInstance().sendArticleG(articalId_k, groupId);
                }
                break;
            case "newShareArticle":
                // Here the whole raw message is parsed again with Gson into ArticleShareBean, and
                // the share fields are read from its desJson rather than from jsonObject1.
                ArticleShareBean articleShareBean = new Gson().fromJson(data, ArticleShareBean.class);
                String articalId_k10 = "" + articleShareBean.getDesJson().getArticleId();
                ShareBottomDialog2.Builder builder_2 = new ShareBottomDialog2.Builder();
                // The url is joined to WEB_URL without the http check that the share case applies.
                builder_2.setShareUrl(BaseUrlConfig.WEB_URL + articleShareBean.getDesJson().getUrl());
                builder_2.setShareTitle(articleShareBean.getDesJson().getTitle());
                builder_2.setShareContent(articleShareBean.getDesJson().getMessage());
                builder_2.setPic_url(articleShareBean.getDesJson().getImg());
                builder_2.setArticleId(articalId_k10);
                ShareBottomDialog2 dialog_2 = builder_2.build();
                // All five callbacks are empty, so choosing an option in this sheet triggers
                // nothing in this handler.
                dialog_2.setOnBottomClickListener(new ShareBottomDialog2.OnBottomEvaluateListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onShareFriendGroup() {

                    }

                    @Override
                    public void onShareFriend() {

                    }

                    @Override
                    public void onWx() {

                    }

                    @Override
                    public void onCircle() {

                    }
                });
                dialog_2.show(mWebFragment.getChildFragmentManager(), "share");
                break;
            case "shareTopic":
                String articalId_kl = "";
                if (jsonObject1.containsKey("id")) {
                    articalId_kl = jsonObject1.getString("id");
                }
                // Same pattern as shareArticle, with a missing id sent as an empty string and no
                // group lookup.
                OperaManager.getInstance().sendDoctorlive(articalId_kl);
                break;
            case "wxPay":
                // Missing orderNo or couponId are passed on as empty strings in the payment order
                // request.
                String orderNo = "";
                if (jsonObject1.containsKey("orderNo")) {
                    orderNo = jsonObject1.getString("orderNo");
                }
                String couponId = "";
                if (jsonObject1.containsKey("couponId")) {
                    couponId = jsonObject1.getString("couponId");
                }
                getOrderInfo(orderNo, couponId);
                break;
            case "visit":
                // Collects the chosen doctor's details and stores them serialized under
                // SP_ADD_CDOCTOR before posting CBUILD_CLINIC_DOCTOR_INFO. A subscriber reacting
                // to the event therefore finds the new value. The web screen's activity is then
                // finished.
                CDoctorInfoBean cDoctorInfoBean = new CDoctorInfoBean();
                if (jsonObject1.containsKey("doctorId")) {
                    cDoctorInfoBean.setTargetId(jsonObject1.getString("doctorId"));
                }

                if (jsonObject1.containsKey("avatar")) {
                    cDoctorInfoBean.setAvatar(jsonObject1.getString("avatar"));
                }

                if (jsonObject1.containsKey("name")) {
                    cDoctorInfoBean.setName(jsonObject1.getString("name"));
                }

                if (jsonObject1.containsKey("deptName")) {
                    cDoctorInfoBean.setDeptName(jsonObject1.getString("deptName"));
                }
                if (jsonObject1.containsKey("technicalTitles")) {
                    cDoctorInfoBean.setTechnicalTitles(jsonObject1.getString("technicalTitles"));
                }
                SPManager.sPutString("SP_ADD_CDOCTOR", JsonUtils.serialize(cDoctorInfoBean));
                EventBus.getDefault().post(new RefreshDataEvent("CBUILD_CLINIC_DOCTOR_INFO"));
                mWebFragment.getActivity().finish();
                break;
            case "visitThird":
                // The group chat opens only for a non-empty targetGroupId, but the host activity
                // finishes in every case.
                if (jsonObject1.containsKey("targetGroupId")) {
                    String targetGroupId = jsonObject1.getString("targetGroupId");
                    if (!TextUtils.isEmpty(targetGroupId)) {
                        ImHelper.getInstance().startGroupChat(mWebFragment.getContext(), targetGroupId, "");
                    }
                }
                mWebFragment.getActivity().finish();
                break;
            case "drowBtn":
                // The desJson "type" value goes to the listener's type argument and "content" goes
                // to its name argument. Each null is turned into an empty string first.
                String title_d = jsonObject1.getString("type");
                String type_d = jsonObject1.getString("content");
                String color_d = jsonObject1.getString("color");
                String name2 = "";
                String type2_x = "";
                String color2 = "";
                if (title_d != null) {
                    name2 = title_d;
                }
                if (type_d != null) {
                    type2_x = type_d;
                }
                if (color_d != null) {
                    color2 = color_d;
                }
                if (mJsWebCallBackListener != null)
                    mJsWebCallBackListener.controllTopTitle(actionType, name2, type2_x, color2);
                break;
            case "hideBtn":
                if (mJsWebCallBackListener != null)
                    mJsWebCallBackListener.hideTopTitle();
                break;
            case "selectQuestionnaire":
                // Missing survey ids or names are posted as empty strings inside the
                // selectQuestionnaire event.
                String surveyName = "";
                if (jsonObject1.containsKey("surveyName")) {
                    surveyName = jsonObject1.getString("surveyName");
                }

                String surveyId = "";
                if (jsonObject1.containsKey("surveyId")) {
                    surveyId = jsonObject1.getString("surveyId");
                }
                EventBus.getDefault().post(new RefreshDataEvent("selectQuestionnaire", surveyId, surveyName));
                break;
            case "getDict":
                // Forwards the nested json object, re-serialized with GsonUtils, inside a getDict
                // event.
                JSONObject jsonObject_ca = jsonObject1.getJSONObject("json");
                EventBus.getDefault().post(new RefreshDataEvent("getDict", GsonUtils.toJsonString(jsonObject_ca)));
                break;
            case "upload":
                // Image picking is available only when the host is a WebExplorerFragment. Any
                // other host ignores the action.
                if (mWebFragment instanceof WebExplorerFragment) {
                    WebExplorerFragment webExplorerFragment = (WebExplorerFragment) mWebFragment;
                    webExplorerFragment.openImage();
                }
                break;
            case "goRootHome":
                Intent intent1 = new Intent(mWebFragment.getContext(), MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mWebFragment.startActivity(intent1);
                // Posted after MainActivity is brought forward. GoTab follows the same order and
                // adds the tab index to its event.
                EventBus.getDefault().post(new RefreshDataEvent("GO_ROOT_HOME"));
                break;
            case "goDoctorHome":
                String doctorId = "";
                if (jsonObject1.containsKey("doctorId")) {
                    doctorId = jsonObject1.getString("doctorId");
                }

                Bundle bundle2 = new Bundle();
                bundle2.putString("doctorId", doctorId);

                // HolderActivity hosts ArticleCenterFragment with the doctorId argument, which is
                // an empty string when absent.
                Intent intent11 = HolderActivity.of(mWebFragment.getContext(), ArticleCenterFragment.class, bundle2);
                mWebFragment.startActivity(intent11);
                break;
            case "refreshColumn":
                // Only sets a flag for a later reader; nothing is refreshed here.
                SPManager.sPutBoolean("SP_REFRESH_COLUMN", true);
                break;
            case "consultRoomDetail":
                String doctorId_ = "";
                if (jsonObject1.containsKey("doctorId")) {
                    doctorId_ = jsonObject1.getString("doctorId");
                }
                String roomId = "";
                if (jsonObject1.containsKey("roomId")) {
                    roomId = jsonObject1.getString("roomId");
                }
                Bundle bundle_room = new Bundle();
                bundle_room.putString("doctorId", doctorId_);
                bundle_room.putString("roomId", roomId);
                Intent intent_room = HolderActivity.of(mWebFragment.getContext(), ClinicHomeFragment.class, bundle_room);
                // Started through the fragment's context rather than the fragment, unlike
                // goDoctorHome.
                mWebFragment.getContext().startActivity(intent_room);
                break;
            case "saveToAlbum":
                // Either or both images may be supplied. After storage permission is granted, each
                // non-empty one is saved: qrcodeImg through saveToAlbum, imageBase64 through
                // stringToBitmap.
                String qrcodeImg = jsonObject1.getString("qrcodeImg");
                String imageBase64 = jsonObject1.getString("imageBase64");
                PermissionX.init(mWebFragment).permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    if (qrcodeImg != null && !TextUtils.isEmpty(qrcodeImg)) {
                                        OperaManager.getInstance().saveToAlbum(mWebFragment.getActivity(), qrcodeImg);
                                    }

                                    if (imageBase64 != null && !TextUtils.isEmpty(imageBase64)) {
                                        OperaManager.getInstance().stringToBitmap(mWebFragment.getActivity(), imageBase64);
                                    }
                                } else {
                                    ToastUtils.showToast("权限授予失败");
                                }
                            }
                        });
                break;
            case "uploadAudio":
                // Shows the recording dialog. No result is routed back to the page through this
                // handler.
                VoiceDialog voiceDialog = new VoiceDialog.Builder().build();
                voiceDialog.show(mWebFragment.getChildFragmentManager(), "uploadAudio");
                break;
            case "getWechatOpenId":
                // Only sends the authorization request. The result is not returned through
                // function.
                wxLogin();
                break;
            case "GoSign":
                CommonUtil.startActivity(mWebFragment.getActivity(), PersonalAuthenticationActivity.class);
                break;
            case "OpenService":
                mWebFragment.startActivity(HolderActivity.of(mWebFragment.getContext(), ProvideSetFragment.class));
                break;
            case "GoTab":
                String index_t = jsonObject1.getString("index");
                Intent intent_ = new Intent(mWebFragment.getContext(), MainActivity.class);
                intent_.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mWebFragment.startActivity(intent_);
                EventBus.getDefault().post(new RefreshDataEvent("GO_TAB", index_t));
                break;
            case "isOpenNotice":
                // Answers with the string "true" or "false".
                function.onCallBack("" + NotificationsUtils.isNotificationEnabled(mWebFragment.getContext()));
                break;
            case "OpenNotice":
                NotificationsUtils.openPush(mWebFragment.getActivity());
                break;
            case "commitDrug":
                String drugListJson = "";
                // requestId stays 0 when the key is absent.
                int requestId = 0;
                if (jsonObject1.containsKey("drugList")) {
                    drugListJson = jsonObject1.getString("drugList");
                }
                if (jsonObject1.containsKey("requestId")) {
                    requestId = jsonObject1.getIntValue("requestId");
                }
                // The progress indicator shown here is stopped by both the success and the error
                // callback of getBuyDrug.
                mWebFragment.showProgress();
                getBuyDrug(drugListJson, requestId);
                break;
            case "bindBankcard":
                mWebFragment.startActivity(HolderActivity.of(mWebFragment.getContext(), BindBankFragment.class));
                break;
        }
    }

    /**
     * 微信登陆
     */
    private void wxLogin() {
        // Registers the app id on the api field, then sends a userinfo-scope authorization request
        // through a second instance created for the same app id.
        api = WXAPIFactory.createWXAPI(mWebFragment.getContext(), AppConfig.APP_ID, false);
        api.registerApp(AppConfig.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        IWXAPI WXApi = WXAPIFactory.createWXAPI(mWebFragment.getContext(), AppConfig.APP_ID);
        WXApi.sendReq(req);
    }

    private void webClose() {
        EventBus.getDefault().post(new RefreshDataEvent("web_close"));
        // Every close posts web_close. A handler created with the SFAddActivity_refresh flag also
        // posts SFAddActivity_add afterwards.
        if (mFlag.equals("SFAddActivity_refresh")) {
            EventBus.getDefault().post(new RefreshDataEvent("SFAddActivity_add"));
        }
    }

    private void shareGo(String url, String path) {
        // Builds a default invitation from the current doctor's profile, with the avatar as the
        // share image. For a doctor named X, the title reads "【X专家-在线诊室】开业了，邀您关注。".
        String doctorName = DoctorInfoCenter.getInstance().getDoctorInfoBean().getName();
        String pic_url = DoctorInfoCenter.getInstance().getDoctorInfoBean().getAvatar();
        String content = "在家问诊，送药上门。";
        String shareTitle = "【" + doctorName + "专家-在线诊室】开业了，邀您关注。";
        dialogShare(url, shareTitle, content, pic_url,path);
    }

    /**
     * Shows the share bottom sheet built from the given fields. The onWx and onCircle callbacks
     * set here only dismiss the sheet.
     */
    private void dialogShare(String url, String title, String content, String pic_url, String path) {
        ShareBottomDialog.Builder builder_s = new ShareBottomDialog.Builder();
        builder_s.setShareUrl(url);
        builder_s.setShareTitle(title);
        builder_s.setShareContent(content);
        builder_s.setPic_url(pic_url);
        builder_s.setPath(path);
        ShareBottomDialog dialog_s = builder_s.build();
        dialog_s.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
            @Override
            public void onWx() {
                dialog_s.dismiss();
            }

            @Override
            public void onCircle() {
                dialog_s.dismiss();
            }
        });
        dialog_s.show(mWebFragment.getChildFragmentManager(), "share");
    }

    /**
     * Requests a payment order for orderNo as a JSON POST with fixed source 1 and type 0. On
     * success the returned fields go to wxApi; on failure the error message is shown as a toast.
     */
    public void getOrderInfo(String orderNo, String couponId) {
        HttpParam httpParam = new HttpParam(UrlConfig.WX_PAY)
                .param("orderNo", orderNo).param("source", 1)
                .param("type", 0).param("couponId", couponId).json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<WxPayInfo>() {
                    @Override
                    public void onSuccess(WxPayInfo data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // Arguments follow wxApi's parameter order. partnerid becomes partnerId,
                        // and the returned sign travels under the parameter name packageValue into
                        // request.sign.
                        String orderId = data.getPartnerid();
                        String prepayId = data.getPrepayid();
                        String nonceStr = data.getNoncestr();
                        String timeStamp = data.getTimestamp();
                        String packageValue = data.getSign();
                        wxApi(orderId, prepayId, nonceStr, timeStamp, packageValue);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    //购买药品
    public void getBuyDrug(String drugListJson, int requestId) {
        // The drug list arrives as a JSON array string. It is parsed into BuyDrugBean objects and
        // sent as drugDtoList together with requestId as id.
        List<BuyDrugBean> list = JSON.parseArray(drugListJson, BuyDrugBean.class);
        HttpParam httpParam = new HttpParam("/api/core/prescription/pharmacy")
                .param("drugDtoList", list)
                .param("id", requestId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        mWebFragment.stopProgress();
                        // A successful purchase closes the page through the same path as the
                        // webClose action, posting web_close.
                        webClose();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        mWebFragment.stopProgress();
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * The package field is always the constant "Sign=WXPay". The packageValue argument carries the
     * server's signature into request.sign.
     */
    public void wxApi(String orderId, String prepayId, String nonceStr, String timeStamp, String packageValue) {
        api = WXAPIFactory.createWXAPI(mWebFragment.getContext(), AppConfig.APP_ID, false);
        api.registerApp(AppConfig.APP_ID);
        PayReq request = new PayReq();
        request.appId = AppConfig.APP_ID;
        request.partnerId = orderId;
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = packageValue;
        api.sendReq(request);
    }

    public JsWebCallBack getmJsWebCallBackListener() {
        return mJsWebCallBackListener;
    }

    /**
     * The field is also public, so it can be assigned directly. drowBtn and hideBtn read whichever
     * listener is set when they run.
     */
    public void setmJsWebCallBackListener(JsWebCallBack mJsWebCallBackListener) {
        this.mJsWebCallBackListener = mJsWebCallBackListener;
    }
}
