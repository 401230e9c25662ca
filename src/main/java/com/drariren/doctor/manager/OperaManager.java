/*
 * Singleton that gathers the doctor app's one-off actions: it saves pictures to the album, sends
 * JSON requests through HttpTask with SimpleNetHandler, sends an address-request chat message, and
 * routes incoming IM messages. A picture comes either from a URL, drawn into an off-screen layout
 * and snapshotted, or from a base64 data URI; both paths end in save. Request results reach
 * callers in several ways: RefreshDataEvent posts on EventBus, SPManager preferences, changes to a
 * passed TopicBean, or listener fields held on the single instance. A listener must be set through
 * its setter before the matching request, and each setter replaces the previous listener for every
 * caller.
 */
package com.drariren.doctor.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drariren.doctor.R;
import com.drariren.doctor.db.dao.ConsultDao;
import com.drariren.doctor.im.message.ServiceOrderMessage;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.model.ConsultOnlineReserveBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.ExtraBean;
import com.drariren.doctor.model.PrescriptionDetailBean;
import com.drariren.doctor.model.TopicBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.SpeakServiceUtil;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.DefaultThreadExecutor;
import com.lib.other.SaveImageTask;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OperaManager {

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread cannot
     * observe a reference to a partly constructed instance.
     */
    private static volatile OperaManager instance;

    public OnFindSubmitCaseListener getmOnFindSubmitCaseListener() {
        return mOnFindSubmitCaseListener;
    }

    public void setmOnFindSubmitCaseListener(OnFindSubmitCaseListener mOnFindSubmitCaseListener) {
        this.mOnFindSubmitCaseListener = mOnFindSubmitCaseListener;
    }

    /**
     * Each listener field holds exactly one callback for one request kind. requestConsultCase,
     * checkInspect, requestConsultSummmary, checkReciver and requestConsultPrescription call their
     * listener directly, so the matching setter has to run before the request is sent.
     */
    private OnFindSubmitCaseListener mOnFindSubmitCaseListener;
    private OnFindConsultCaseListener mOnFindConsultCaseListener;
    private OnCheckInspectListener mOnCheckInspectListener;
    private OnFindSummaryCaseListener mOnFindSummaryCaseListener;
    private OnFindPrescriptionListener mOnFindPrescriptionListener;
    private OnSystemServiceListener mOnSystemServiceListener;
    /**
     * Counter incremented by receiveMsg for every message from the first fixed target id, whatever
     * its content type; nothing in this class reads it or resets it.
     */
    public static int litterHelper = 0;

    /**
     * Plays the prompt sound when a ServiceOrderMessage arrives in receiveMsg.
     */
    private SpeakServiceUtil mSeapkServiceUtil = new SpeakServiceUtil();

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static OperaManager getInstance() {
        if (instance == null) {
            synchronized (OperaManager.class) {
                if (instance == null) {
                    instance = new OperaManager();
                }
            }
        }
        return instance;
    }

    private OperaManager() {
    }

    /**
     * Inflates view_save_pic2 and sizes it to the screen. layoutView then loads the image from url
     * into the layout and saves a snapshot of the whole view; on a 1080x2340 screen the width is
     * fixed at 1080 and the height is capped at 2340.
     */
    public void saveToAlbum(Activity activity, String url){
        //通过layoutInflater将我们自定义的item布局，转化成View对象
        final View view;
        // The null root means the view is never attached to a window. It is only measured, laid
        // out and drawn into a bitmap by hand.
        view = LayoutInflater.from(activity).inflate(R.layout.view_save_pic2, null);

        // 注意 此处的width 和height 是指自定义布局的宽和高，可以设置成你需要的任何值
        DisplayMetrics dm = new DisplayMetrics();    //获取屏幕信息
        ((WindowManager)activity.getWindowManager()).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;     //得到宽度
        int height = dm.heightPixels;   //得到高度
        layoutView(view, width, height,url,activity);

    }

    /**
     * Because the view is detached, it has to be measured and laid out manually before drawing, or
     * it would have zero size and an empty snapshot. The image load is asynchronous, so the save
     * happens later, inside the Glide callback, not when this method returns.
     */
    public void layoutView(View view, int width, int height,String url,Activity activity) {

        // 指定整个View的大小 参数是左上角 和右下角的坐标
        view.layout(0, 0, width, height);

        // EXACTLY forces the width to the screen width. AT_MOST lets the height shrink to what the
        // content needs, up to the screen height, so the snapshot is no taller than the layout.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);

        /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
         按照View的大小来布局，宽高就是指定的大小 */
        view.measure(measuredWidth, measuredHeight);

        // The second layout uses the measured size. For example, content needing only 1600 px on a
        // 2340 px screen yields a 1080x1600 snapshot.
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());


        // Held in a final local so the anonymous Glide target can set the loaded bitmap on it.
        final ImageView ivPic = (ImageView)view.findViewById(R.id.iv);

        // Glide.with(activity) ties the load to the activity's lifecycle, and asBitmap makes the
        // callback deliver a Bitmap that can go straight into the ImageView.
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    // The snapshot is taken only after setImageBitmap, otherwise the picture would
                    // be missing from it. The view is not measured again here, so the snapshot
                    // keeps the size computed before the image arrived.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //完全加载完后，设置一张图片
                        ivPic.setImageBitmap(resource);
                        //然后生成截图
                        Bitmap bitmap = CommonUtil.createBitmapFromView(view);
                        // Reuses the same background save path as stringToBitmap.
                        save(activity,bitmap);
                    }
                });

    }

    /**
     * Expects a data URI such as "data:image/png;base64,<payload>" and decodes only the text after
     * the first comma. Input without a comma makes index 1 throw, and null input throws too. Both
     * are caught, leave bitmap null and end in the failure toast.
     */
    public void stringToBitmap(final Activity activity, String base64) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Only piece 1 of the split is used: for "a,b,c" that is "b", so any later
            // comma-separated text is dropped.
            bitmapArray = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not a decodable image, which also
            // leads to the failure branch below.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // When decoding failed, the user is told and nothing is saved.
        if (bitmap == null) {
            ToastUtils.showToast("保存失败");
            return;
        }
        save(activity,bitmap);
    }

    /**
     * Writes the bitmap on DefaultThreadExecutor so the UI thread is not blocked. runOnUiThread
     * posts the success toast to the main thread, whatever thread SaveImageTask reports from. Only
     * onStart and onSuccess are overridden here.
     */
    public void save(final Activity activity, Bitmap bitmap){
        DefaultThreadExecutor.getInstance().execute(new SaveImageTask(activity, bitmap, new SaveImageTask.SaveImageCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("保存成功");
                    }
                });
            }

        }));
    }
    /**
     * 关注医生
     */
    public void focusDoctor(Context context, final String targetId, final boolean isFollow, final String click, final TopicBean listBean, final int postion) {
        // isFollow is the state before the tap. The same follow endpoint is called for both
        // directions with targetType 1, and on success the local bean is set to the opposite
        // state. No local change is made on error; only the server message is shown.
        HttpParam param;
        param = new HttpParam("/api/user/follow/follow")
                .param("targetId", targetId)
                .param("targetType", 1)
                .json(true)
                .post();

        // The task is tagged with this singleton, as most requests in this class are.
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        // false before the call means a follow was made, so the flag becomes true;
                        // true means it was undone, so the flag becomes false.
                        if (!isFollow) {
                            ToastUtils.showToast("关注成功");
                            listBean.setIsFollowDoctor(true);
                        } else {
                            ToastUtils.showToast("取消关注成功");
                            listBean.setIsFollowDoctor(false);
                        }
                        // Only callers that pass "CircleItemQuickAdapter" get a refresh event
                        // carrying their row position; click must be non-null because equals is
                        // called on it.
                        if (click.equals("CircleItemQuickAdapter"))
                            EventBus.getDefault().post(new RefreshDataEvent("CircleItemQuickAdapter", postion));
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 点赞文章
     */

    public void articlePraise(String id, final boolean isPraise, final String click, final TopicBean listBean, final int postion) {
        // Toggles a like on an article through a single endpoint and mirrors the result on the
        // bean. With a count of 5, isPraise false gives 6 and liked, and isPraise true gives 4 and
        // not liked. Nothing changes locally until the server reports success.
        HttpParam param;
        param = new HttpParam("/api/base/article/praise")
                .param("id", id)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        if (!isPraise) {
                            listBean.setPraiseCount(listBean.getPraiseCount() + 1);
                            listBean.setIsPraise(true);
                        } else {
                            listBean.setPraiseCount(listBean.getPraiseCount() - 1);
                            listBean.setIsPraise(false);
                        }
                        if (click.equals("CircleItemQuickAdapter"))
                            EventBus.getDefault().post(new RefreshDataEvent("CircleItemQuickAdapter", postion));
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 结束会话
     *
     * @param consultId
     */

    public void onFinshConsult(String consultId, int finishType, boolean isTransform, String transformDoctorId, String reason) {
        // Ends a consult and can hand it to another doctor through isTransform and
        // transformDoctorId. On success the event carries only the name "EVENT_CONSULTID_FINISH",
        // not the consultId, so subscribers must already know which consult they are showing.
        HttpParam heroParam = new HttpParam(UrlConfig.CONSULT_FINISH)
                .param("consultId", consultId)
                .param("finishType", finishType)
                .param("isTransform", isTransform)
                .param("reason", reason)
                .param("transformDoctorId", transformDoctorId)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(heroParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String userInfoBean, Map<String, String> headers) {
                        super.onSuccess(userInfoBean, headers);
                        // Subscribers to this event name are the only sign that the finish
                        // succeeded; the response body is not read.
                        EventBus.getDefault().post(new RefreshDataEvent("EVENT_CONSULTID_FINISH"));
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    public void recommendDrug(List<Integer> drugList, String consultId) {
        // drugList goes into the JSON body as the drugIdList array. The response is not used, and
        // only errors reach the user as a toast.
        HttpParam param = new HttpParam("/api/doctor/recommend/log/insert")
                .param("consultId", consultId)
                .param("drugIdList", drugList)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    public void consultOnlineReserve(ConsultOnlineReserveBean bean, String consultId, String deptName) {
        // Reservation details come from the bean, while consultId and deptName come from the
        // caller. Success has no local effect.
        HttpParam param = new HttpParam("/api/core/consultOnlineReserve/add")
                .param("amount", bean.getAmount())
                .param("consultId", consultId)
                .param("deptName", deptName)
                .param("partTime", bean.getPartTime())
                .param("provideId", bean.getProvideId())
                .param("provideName", bean.getProvideName())
                .param("reserveTime", bean.getReserveTime())
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    public void getGrassData(final String dict_type) {
        // Fetches the dictionary list for dict_type and stores the raw response string in
        // preferences, using dict_type itself as the key. An empty response keeps the earlier
        // cached value, and errors are silent, which also leaves that value in place.
        HttpParam param = new HttpParam("/api/base/sys/dict/list")
                .param("dictType", dict_type)
                .json(true)
                .post();
        // Unlike the other requests, this task is tagged with the dict_type string rather than
        // with this.
        HttpTask.with(dict_type)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        if (!TextUtils.isEmpty(result)) {
                            SPManager.sPutString(dict_type, result);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                    }
                });
    }

    /**
     * Despite its name, this setter sets the consult case listener that requestConsultCase calls.
     */
    public void setOnFindRecoredListener(OnFindConsultCaseListener mOnFindConsultCaseListener) {
        this.mOnFindConsultCaseListener = mOnFindConsultCaseListener;
    }

    public void setOnCheckInspectListener(OnCheckInspectListener mOnCheckInspectListener) {
        this.mOnCheckInspectListener = mOnCheckInspectListener;
    }

    public void setOnFindSummaryListener(OnFindSummaryCaseListener mOnFindSummaryCaseListener) {
        this.mOnFindSummaryCaseListener = mOnFindSummaryCaseListener;
    }

    public void setOnFindPrescriptionListener(OnFindPrescriptionListener mOnFindPrescriptionListener) {
        this.mOnFindPrescriptionListener = mOnFindPrescriptionListener;
    }

    /**
     * Receives the text of each TextMessage that receiveMsg gets from the first fixed target id.
     */
    public interface OnSystemServiceListener{
        void onSystemService(String content);
    }

    /**
     * 查询病例信息
     *
     * @param consultId
     */
    public void requestConsultCase(String consultId) {
        // The response is parsed into ConsultCaseBean and handed to the listener from
        // setOnFindRecoredListener; errors only show a toast and the listener is not called.
        HttpParam loginParam = new HttpParam(UrlConfig.CONSULTCASE_CONSULTID)
                .param("consultId", consultId)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(loginParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ConsultCaseBean>() {

                    @Override
                    public void onSuccess(ConsultCaseBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        mOnFindConsultCaseListener.result(bean);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    public void sendArticle(String id) {
        // doctorId is read from DoctorInfoCenter and turned into a string by appending an empty
        // string, and userId comes from the SP_IM_ID preference. The response is typed as
        // InspectCheckBean but ignored, and errors are silent.
        HttpParam loginParam = new HttpParam("/api/base/article/sendArticle")
                .param("id", id)
                .param("doctorId", DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId() + "")
                .param("userId", SPManager.sGetString("SP_IM_ID"))
                .json(true)
                .post();
        HttpTask.with(this)
                .param(loginParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<InspectCheckBean>() {
                    @Override
                    public void onSuccess(InspectCheckBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                    }
                });

    }

    public void sendArticleG(String id, String groupId) {
        // Same request as sendArticle plus the caller's groupId.
        HttpParam loginParam = new HttpParam("/api/base/article/sendArticle")
                .param("id", id)
                .param("doctorId", DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId() + "")
                .param("userId", SPManager.sGetString("SP_IM_ID"))
                .param("groupId",groupId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(loginParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<InspectCheckBean>() {
                    @Override
                    public void onSuccess(InspectCheckBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                    }
                });

    }
    public void sendDoctorlive(String id) {
        // Same pattern as sendArticleG, except that groupId is read from the SP_CONSULT_GROUPID
        // preference instead of being passed in, so it is whatever group was stored last.
        HttpParam loginParam = new HttpParam("/api/base/kng/doctor/live/sendDoctorLive")
                .param("id", id)
                .param("doctorId", DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId() + "")
                .param("userId", SPManager.sGetString("SP_IM_ID"))
                .param("groupId",SPManager.sGetString("SP_CONSULT_GROUPID"))
                .json(true)
                .post();
        HttpTask.with(this)
                .param(loginParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<InspectCheckBean>() {
                    @Override
                    public void onSuccess(InspectCheckBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                    }
                });

    }

    /**
     * 请求地址
     */
    public void sendAddressRequest(String targetId, final String consultId, Conversation.ConversationType type, String clickType) {

        // clickType picks the wording. "selectShopStore" asks the patient to choose a pharmacy,
        // and any other value asks for a delivery address. clickType must be non-null.
        String text = "";
        String listString = "";
        if (clickType.equals("selectShopStore")) {
            text = "医生正在为您开具处方，为方便取药，请先点击这里->选择药店地址";
            listString = "选择药店地址";
        } else {
            text = "医生正在为您开具处方，为方便快速送药上门，请先点击这里->选择购药配送地址";
            listString = "选择购药配送地址";
        }

        TextMessage textMessage = TextMessage.obtain(text);
        // The extra JSON carries clickType and a one-element list holding the clickable label, so
        // the receiving side can show the label as an action and tell which choice was asked for.
        ExtraBean extraBean = new ExtraBean();
        extraBean.setClickType(clickType);
        List<String> strings = new ArrayList<>();
        strings.add(listString);
        extraBean.setPatternMessageList(strings);
        String s = JSON.toJSONString(extraBean);
        textMessage.setExtra(s);
        // Picks up any pending @ mentions from the input box; mention info is attached only when
        // there is some.
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            textMessage.setMentionedInfo(mentionedInfo);
        }
        Message message = Message.obtain(targetId, type, textMessage);
        // text doubles as the push content, and no push data is sent.
        RongIM.getInstance().sendMessage(message, text, (String) null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {//发送成功后标记该问诊已发送地址请求
                // The consult is marked as having had its address request sent only when the DAO
                // exists and holds a row for consultId; otherwise nothing is recorded. A failed
                // send leaves the flag unset.
                ConsultDao consultDao = IMManager.getInstance().getDbManager().getConsultDao();
                if (consultDao != null) {
                    if (consultDao.getConsultById(consultId) != null) {
                        consultDao.updateSendAddress(consultId, true);
                    }
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Response holder for checkInspect; the fields are read directly inside this class.
     */
    static class InspectCheckBean {
        private boolean isCheck;
        private boolean isInspect;

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public void setIsInspect(boolean isInspect) {
            this.isInspect = isInspect;
        }
    }

    public void checkInspect(String id) {
        // Passes the response's isCheck and isInspect flags to the listener from
        // setOnCheckInspectListener. On error only a toast is shown.
        HttpParam loginParam = new HttpParam("/api/core/consult/preInspect/checkInspect")
                .param("id", id)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(loginParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<InspectCheckBean>() {

                    @Override
                    public void onSuccess(InspectCheckBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        mOnCheckInspectListener.result(bean.isCheck, bean.isInspect);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    public void requestConsultSummmary(String consultId) {
        // Reports the summary state through the listener from setOnFindSummaryListener. An error
        // also reports false, so the listener cannot tell a failed request from a consult with no
        // summary.
        HttpParam loginParam = new HttpParam("/api/core/consultSummary/isSummary")
                .param("consultId", consultId)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(loginParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean isSummary, Map<String, String> headers) {
                        super.onSuccess(isSummary, headers);

                        if (isSummary) {
                            mOnFindSummaryCaseListener.result(true);
                        } else {
                            mOnFindSummaryCaseListener.result(false);
                        }

                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        mOnFindSummaryCaseListener.result(false);
                    }
                });
    }

    /**
     * 解决转诊与被转诊
     * @param id
     */

    public void checkReciver(String id) {
        // Reads the "choice" field from the JSON response and forwards only "0", "1" or "2" to the
        // listener from setmOnFindSubmitCaseListener. Any other value is dropped, and a missing
        // field throws JSONException, which is caught and printed. Only onSuccess is overridden.
        HttpParam param = new HttpParam("/api/core/consult/checkTransfer")
                .param("id", id)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String success, Map<String, String> headers) {
                        super.onSuccess(success, headers);
                        String choice = "";
                        if(success!=null){
                            try {
                                JSONObject object = new JSONObject(success);
                               choice = object.getString("choice");
                                if(choice.equals("0")){
                                    mOnFindSubmitCaseListener.result("0");
                                }else if(choice.equals("1")){
                                    mOnFindSubmitCaseListener.result("1");
                                }else if(choice.equals("2")){
                                    mOnFindSubmitCaseListener.result("2");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                });
    }

    public void requestConsultPrescription(String id) {
        // The response is parsed into PrescriptionDetailBean and passed to the listener from
        // setOnFindPrescriptionListener; errors only show a toast.
        HttpParam param = new HttpParam(UrlConfig.FIND_PRESCRIPTION)
                .param("id", id)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<PrescriptionDetailBean>() {

                    @Override
                    public void onSuccess(PrescriptionDetailBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        mOnFindPrescriptionListener.result(bean);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errHeaders) {
                        super.onError(error, errHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Routes an incoming message by target id. From the first fixed id, a TextMessage goes to the
     * system listener and a ServiceOrderMessage plays a sound. The second fixed id is ignored. Any
     * other id sends a TextMessage to the live listener along with that id, and other content
     * types are dropped. getTargetId must be non-null.
     */
    public void receiveMsg(Message message){
        if(message!=null){
            MessageContent messageContent = message.getContent();
            if(message.getTargetId().equals("1000000001")){
                // The count goes up before the content type is checked, so every message from this
                // id is counted, including types that are otherwise ignored.
                litterHelper++;
                if (messageContent instanceof TextMessage) {
                    String content = ((TextMessage) messageContent).getContent();
                    if(mOnSystemServiceListener!=null){
                        mOnSystemServiceListener.onSystemService(content);
                    }
                }else if(messageContent instanceof ServiceOrderMessage){
                    //提示播放
                    mSeapkServiceUtil.play();
                }
            }else if(message.getTargetId().equals("1000000002")){
                //    收到客服消息暂时不做处理
            }else{
                if (messageContent instanceof TextMessage) {
                    String content = ((TextMessage) messageContent).getContent();
                    if(mOnLiveServiceListener!=null){
                        mOnLiveServiceListener.onLiveService(message.getTargetId(),content);
                    }
                }
            }
        }
    }

    /**
     * Registers the listener called for text messages from the first fixed target id; receiveMsg
     * checks it for null, so leaving it unset is allowed.
     */
    public void setOnSystemServiceListener(OnSystemServiceListener onSystemServiceListener) {
        this.mOnSystemServiceListener = onSystemServiceListener;
    }

    /**
     * Receives the choice string "0", "1" or "2" from checkReciver.
     */
    public interface OnFindSubmitCaseListener{
        void result(String choice);
    }

    public interface OnFindConsultCaseListener {
        void result(ConsultCaseBean caseBean);
    }

    /**
     * Receives the two flags read from InspectCheckBean.
     */
    public interface OnCheckInspectListener {
        void result(boolean isCheck, boolean isInspect);
    }

    /**
     * Receives true only when the server says the consult is summarised; errors also arrive as
     * false.
     */
    public interface OnFindSummaryCaseListener {
        void result(Boolean isSummary);
    }

    public interface OnFindPrescriptionListener {
        void result(PrescriptionDetailBean prescriptionDetailBean);
    }

    /**
     * Listener for text messages from any target id other than the two fixed ones; receiveMsg
     * checks it for null before calling it.
     */
    private OnLiveServiceListener mOnLiveServiceListener;

    /**
     * Gets the sender's target id along with the text, since these messages can come from many
     * different conversations.
     */
    public interface OnLiveServiceListener{
        void onLiveService(String targetId,String content);
    }

    public OnLiveServiceListener getOnLiveServiceListener() {
        return mOnLiveServiceListener;
    }

    public void setOnLiveServiceListener(OnLiveServiceListener onLiveServiceListener) {
        this.mOnLiveServiceListener = onLiveServiceListener;
    }
}
