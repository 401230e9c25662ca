/*
 * Renders a doctor's home screen and keeps it in step with the server. onRefreshView starts
 * independent requests for the doctor profile, the newest consult and per-status counts, plus the
 * order pool unless the stored assistant flag is set. Each callback fills its own part of the
 * layout. The profile callback stores authStatus, isOpenService, mIsRest and mIsSign, and
 * accurateRefresh draws them twice, once on the expanded header and once on the collapsed top bar;
 * the click handlers route on the same fields. The profile callback also posts to mHandler, which
 * goes through initAction and initDynamicAction to fetch a promotional dialog at most once and
 * then show it. A three-tab pager of WorkFragment pages sits under the header, and the counts
 * request rewrites the tab titles.
 */
package com.drariren.doctor.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.adaptor.WorkViewPagerAdapter;
import com.drariren.doctor.dialog.HomeGuideDialog;
import com.drariren.doctor.dialog.RedPActionDialog;
import com.drariren.doctor.dialog.UsageDialogUtil;
import com.drariren.doctor.fragment.OrderPoolFragment;
import com.drariren.doctor.fragment.WorkFragment;
import com.drariren.doctor.fragment.clinic.ClinciOpenServiceFragment;
import com.drariren.doctor.fragment.mine.MeFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.ActionRedPBean;
import com.drariren.doctor.model.ConsultBean;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.NewConsultBean;
import com.drariren.doctor.model.StatusCountBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.StatusBarUtils;
import com.drariren.doctor.view.HomePoolView;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.UserUtil;
import com.lib.switchbutton.SwitchButton;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflating R.layout.home_layout with this as the root requires BaseController to be a ViewGroup;
 * the inflated children are attached directly to this controller.
 */
public class HomeController extends BaseController {

    /**
     * ccNoData and ccOrderInfo are always shown opposite each other by getData: one is VISIBLE
     * while the other is GONE.
     */
    @BindView(R.id.cc_no_data)
    ConstraintLayout ccNoData;
    @BindView(R.id.cc_order_info)
    ConstraintLayout ccOrderInfo;
    @BindView(R.id.sb_switch)
    SwitchButton mSbSw;
    /**
     * Holds three tabs whose titles getStatusNum rewrites with counts, so a title index must match
     * the fragmentList index.
     */
    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    /**
     * This button and mBtnTopStatusInfo mirror each other; every text, background and visibility
     * change below is applied to the expanded view and to its top-bar copy together.
     */
    @BindView(R.id.btn_status_info)
    QMUIRoundRelativeLayout mBtnStatusInfo;
    @BindView(R.id.btn_top_status_info)
    QMUIRoundRelativeLayout mBtnTopStatusInfo;
    /**
     * ivHead and ivTopHead both receive the same avatar, with R.mipmap.ic_touxiang as the fallback
     * image.
     */
    @BindView(R.id.iv_head)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;


    @BindView(R.id.v_bg)
    ImageView vBg;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;



    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.tv_disease_detail)
    TextView tvDiseaseDetail;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;//当前状态
    @BindView(R.id.tv_verify_hint)
    TextView tv_verify_hint;//提示信息

    @BindView(R.id.iv_msg_arrow)
    ImageView ivMsgArrow;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.ubar)
    LinearLayout ubar;
    @BindView(R.id.iv_top_head)
    QMUIRadiusImageView ivTopHead;
    @BindView(R.id.tv_top_doc_name)
    TextView tvTopDocName;
    @BindView(R.id.tv_top_order_status)
    TextView tvTopOrderStatus;
    /**
     * Its alpha follows the app bar's collapse offset, from 0 when fully expanded to 1 when
     * collapsed past the threshold computed in initView.
     */
    @BindView(R.id.view_top)
    LinearLayout viewTop;
    @BindView(R.id.no1)
    LinearLayout mNo1;
    @BindView(R.id.no2)
    LinearLayout mNo2;
    /**
     * Shown only when the pool request returns a list that DataUtil.getSize2 accepts, and hidden
     * again as soon as the pool screen is opened.
     */
    @BindView(R.id.iv_pool_icon)
    ImageView ivPoolIcon;
    @BindView(R.id.tv_top_status_info)
    TextView tv_top_status_info;
    @BindView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @BindView(R.id.tvj2)
    TextView tvDiseaseTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.cc_info)
    ConstraintLayout ccInfo;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.tvj1)
    TextView tvj1;
    @BindView(R.id.tvj3)
    TextView tvj3;
    @BindView(R.id.iv_pool)
    ImageView ivPool;
    @BindView(R.id.topbar)
    Toolbar topbar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.tv_pool_nodata)
    TextView mTvPoolNodata;
    @BindView(R.id.cc_msg)
    QMUIRoundRelativeLayout ccMsg;
    @BindView(R.id.collapsing_topbar_layout)
    CollapsingToolbarLayout collapsingTopbarLayout;
    @BindView(R.id.viewPool)
    HomePoolView viewPool;
    /**
     * Hidden for assistant accounts, in which case initPool is never called.
     */
    @BindView(R.id.cc_pool)
    ConstraintLayout mCcPool;
    /**
     * Index 0, 1 and 2 hold the pages for status "2", "1" and "8", matching the tab titles 处理中,
     * 待接诊 and 已预约 and the index kept in position.
     */
    List<WorkFragment> fragmentList = new ArrayList<>();

    /**
     * Message codes for mHandler: code 2 runs initAction, which may request the promotional
     * dialog, and code 3 shows the dialog once its data has been set.
     */
    private final static int REFRESH_DYNAMIC_RED_P_SHOW_FLAG = 2;
    private final static int REFRESH_DYNAMIC_RED_P_FLAG = 3;

    private Context mContext;
    /**
     * Index of the selected tab, starting at 0 to match setCurrentItem(0); the pull-to-refresh
     * listener uses it to pick which fragment to refresh.
     */
    private int position = 0;

    /**
     * These three fields stay null until getData succeeds with a consult; acceptOrder sends
     * consultId and opens the chat with targetId and targetName.
     */
    private String consultId;//咨询单 ID
    private String targetId;//患者ID
    private String targetName;//患者姓名

    /**
     * 0 not verified, 1 passed, 2 rejected, 3 under review, as used by the switches below. It is
     * seeded from preferences in the constructor and overwritten by every successful profile
     * response.
     */
    private int authStatus = 0;//认证状态
    /**
     * Becomes true when the profile's open-service list is non-empty; a null list leaves the
     * previous value unchanged.
     */
    private boolean isOpenService = false;//是否开通服务
    private boolean mIsRest = false;//是否休息中
    private boolean mIsSign = false;//是否签约
    /**
     * Set before the request is sent, so the promotional request runs at most once per controller,
     * even when it fails.
     */
    private boolean isShowAction = false;//活动弹框是否已请求过
    private RedPActionDialog mRedPDialog;

    /**
     * Created in initView. initAction reads it on every code-2 message, so it must exist before
     * any profile response arrives.
     */
    private UsageDialogUtil mUsageDialogUtil;



    /**
     * The constructor must bind views before anything touches them, and it must build the dialogs
     * in initView before the first refresh posts handler messages that use them.
     */
    public HomeController(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.home_layout,this);
        // Runs after inflation so that every @BindView field resolves to a view in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarView(getContext(), new View[]{ubar});
        String status = AppPreferenceManager.getAuthStatus();
        // An empty stored value keeps the default 0 (not verified); "3", for example, becomes 3
        // (under review). A non-numeric value would make Integer.valueOf throw.
        if (!status.equals("")) authStatus = Integer.valueOf(status);
        // initTab fills fragmentList before initView installs the refresh listener that indexes
        // into it.
        initTab();
        initView();
    }

    /**
     * Routes on the last known authStatus. For 0 it opens the verification web page. For 1 it
     * opens the consultation guide only when a service is open and the doctor has signed, and
     * otherwise the open-service screen. For 2 and 3 it opens the qualification detail page. Any
     * other value does nothing.
     */
    @OnClick({R.id.btn_status_info, R.id.btn_top_status_info})
    void statusInfo() {
        switch (authStatus) {
            case 0:
                //未认证
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PERFECT_USERINFO_NEW,"医生认证");
                break;
            case 1:
                if (isOpenService && mIsSign){
                    AppManager.getInstance().goWeb(getContext(), WebUrlConfig.VISIT_GUIDE_URL,"问诊指引");
                }else{
                    Intent intent = HolderActivity.of(getContext(), ClinciOpenServiceFragment.class);
                    getContext().startActivity(intent);
                }

                break;
            case 3:
            case 2:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PERFECTUSER_DETAIL,"资质详情");
                break;
        }
    }

    @OnClick(R.id.btn_item_accept)
    void acceptIm() {
        // When CommonUtil.onClick() returns true the tap is ignored and no accept request is sent.
        if (CommonUtil.onClick())return;
        acceptOrder();
    }

    @OnClick(R.id.btn_to_notify)
    void btnToNotify() {
        // Only posts a RefreshDataEvent tagged HOMECONTROLLERNOTIFY on the default EventBus;
        // nothing else happens here.
        EventBus.getDefault().post(new RefreshDataEvent("HOMECONTROLLERNOTIFY"));
    }



    @OnClick(R.id.btn_pool)
    void btnPool() {
        // Only a passed doctor (authStatus 1) may open the pool screen; the pool icon is hidden as
        // the screen opens, and any other status only gets a toast.
        if (this.authStatus == 1) {
            ivPoolIcon.setVisibility(INVISIBLE);
            Intent intent=HolderActivity.of(getContext(),OrderPoolFragment.class);
            getContext().startActivity(intent);
        } else {
            ToastUtils.showToast("您还未认证,请先认证");
        }
    }


    /**
     * Requests page 1 with 10 items of the listByUnspecified consults as JSON. It shows the pool
     * view and icon when the list is accepted; for a null bean or an empty list it shows the
     * no-data text instead.
     */
    public void initPool() {

        HttpParam param = new HttpParam("/api/core/consult/listByUnspecified")
                .param("pageNum", 1)
                .param("pageSize", 10)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ConsultBean>() {

                    @Override
                    public void onSuccess(ConsultBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        if (bean == null){
                            viewPool.setVisibility(INVISIBLE);
                            ivPoolIcon.setVisibility(INVISIBLE);
                            mTvPoolNodata.setVisibility(VISIBLE);
                            return;
                        }
                        if (DataUtil.getSize2(bean.getList())) {
                            viewPool.setFlingView(bean.getList());
                            viewPool.setVisibility(VISIBLE);
                            ivPoolIcon.setVisibility(VISIBLE);
                            mTvPoolNodata.setVisibility(INVISIBLE);
                        } else {
                            viewPool.setVisibility(INVISIBLE);
                            ivPoolIcon.setVisibility(INVISIBLE);
                            mTvPoolNodata.setVisibility(VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // A failed request leaves the pool views as they were and only shows the
                        // error message.
                        ToastUtils.showToast(error.getMessage());
                    }

                });

    }
    /**
     * Fetches the doctor-side popup (jumpApp 1) with no specific id. On a non-null result it hands
     * the images, link, code and button flag to mRedPDialog and schedules code 3 after 300 ms to
     * show it.
     */
    public void initDynamicAction(){

        if (isShowAction) return;
        isShowAction = true;
        HttpParam param = new HttpParam("/api/base/activity/jumpWindow/getActJumpWindow")
                .param("jumpApp", 1)//用户端还是医生端功能弹框 [0 用户端 1医生端]
                .param("jumpWindowId", "")//指定功能弹框id
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ActionRedPBean>() {
                    @Override
                    public void onSuccess(ActionRedPBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        if (bean != null) {
                            String jumpBgImg = bean.getJumpBgImg();//背景图
                            String jumpButtonImg = bean.getJumpButtonImg();//前往按钮
                            String jumpUrl = bean.getJumpUrl();//跳转链接

                            // TextUtils.isEmpty is true for null as well as "", so after these
                            // three lines none of the values passed to the dialog is null.
                            jumpBgImg = (TextUtils.isEmpty(jumpBgImg) ? "" : jumpBgImg);
                            jumpButtonImg = (TextUtils.isEmpty(jumpButtonImg) ? "" : jumpButtonImg);
                            jumpUrl = (TextUtils.isEmpty(jumpUrl) ? "" : jumpUrl);
                            if (mRedPDialog!=null){
                                boolean jumpButtonEffective = bean.isJumpButtonEffective();
                                bean.getJumpStatus();
                                String jumpCode = bean.getJumpCode();
                                // getContext() is cast to MainActivity, so this controller must be
                                // hosted in that activity; the early return keeps a dialog from
                                // being filled while the activity is finishing.
                                if (((MainActivity)getContext()).isFinishing()) return;
                                mRedPDialog.setSynamicData(bean.getId(), jumpButtonImg, jumpBgImg, jumpUrl, jumpCode,jumpButtonEffective);
                                // The 300 ms delay defers showing to the handler, which checks
                                // again for a finishing activity and skips the show if the dialog
                                // is already visible.
                                mHandler.sendEmptyMessageDelayed(REFRESH_DYNAMIC_RED_P_FLAG,300);//弹出红包
                            }
                        }
                    }
                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private void initGuide() {
        Logger.i("initGuide");
        if (!SPManager.sGetBoolean("SP_HOME_GUIDE")) {
            ccInfo.post(new Runnable() {
                @Override
                public void run() {
                    final int[] outLocation = new int[2];
                    final int[] inLocation = new int[2];
                    ccInfo.getLocationOnScreen(outLocation);
                    mTabSegment.getLocationOnScreen(inLocation);
                    HomeGuideDialog.Builder builder = new HomeGuideDialog.Builder(getContext());
                    builder.setLocation(outLocation, inLocation);
                    HomeGuideDialog dialog = builder.build();
                    dialog.show();
                }
            });
        }
    }

    /**
     * Shows the first-use dialog only while SP_INIT_USAGE is false and sets the flag right after
     * showing, so it appears at most once even if the doctor never taps a button.
     */
    private void initUsage() {
        //首次使用
        if (!SPManager.sGetBoolean("SP_INIT_USAGE", false)) {
            mUsageDialogUtil.show();
            SPManager.sPutBoolean("SP_INIT_USAGE", true);
        }
    }

    /**
     * The requests run concurrently, so their callbacks may land in any order; only the profile
     * callback updates authStatus and the fields that accurateRefresh reads.
     */
    public void onRefreshView() {
        initDoctor();
        getData();
        getStatusNum();
        // This reads the flag as stored by an earlier profile response; the initDoctor call just
        // above answers asynchronously and cannot affect this branch.
        if (AppPreferenceManager.getInstance().getIsAssistant()){
            mCcPool.setVisibility(GONE);
        }else {
            initPool();
        }
    }

    /**
     * While the usage dialog is on screen the popup request is skipped; the cancelUsage callback
     * posts code 2 again, so the request is retried after that dialog is closed.
     */
    private void initAction() {
        if (mUsageDialogUtil.isShowDialog()) {
            return;
        }
        initDynamicAction();
    }

    /**
     * Puts the message in the notice title and then reloads every section of the screen.
     */
    public void systemInfo(String msg) {
        tvMsgTitle.setText(msg);
        onRefreshView();
    }



    /**
     * Accepts the consult whose id getData stored last. On success it opens a private chat with
     * that patient and posts two refresh events so this screen and the work list reload; on
     * failure it only shows a toast.
     */
    private void acceptOrder() {
        HttpParam param = new HttpParam(UrlConfig.CONSULT_ACCEPT)
                .param("consultId", consultId)
                .json(true)
                .post();
        HttpTask.with("CONSULT_ACCEPT")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        RongIM.getInstance().startPrivateChat(getContext(), targetId, targetName);
                        EventBus.getDefault().post(new RefreshDataEvent("HomeController_refresh"));
                        EventBus.getDefault().post(new RefreshDataEvent("WorkFragment_accept"));

                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 我的信息
     */
    private void initDoctor() {
        // Posts with no body parameters; the callback below is the only place where authStatus,
        // isOpenService, mIsRest and mIsSign are set from the server.
        HttpParam param = new HttpParam(UrlConfig.DOCTORINFO)
                .post();
        HttpTask.with("DOCTORINFO")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onSuccess(DoctorInfoBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        if (bean != null) {
                            ImageLoader.getInstance().displayImage(ivHead, bean.getAvatar(), R.mipmap.ic_touxiang);
                            ImageLoader.getInstance().displayImage(ivTopHead, bean.getAvatar(), R.mipmap.ic_touxiang);
                            tvDocName.setText(bean.getName());
                            tvTopDocName.setText(bean.getName());
                            DoctorInfoCenter.getInstance().setDoctorInfoBean(bean);
                            authStatus = bean.getAuthStatus();//认证状态：0未认证、1已通过、2未通过、3审核中
                            // Stored as a string, which is the form the constructor parses on the
                            // next launch.
                            AppPreferenceManager.setAuthStatus(authStatus + "");
                            AppPreferenceManager.getInstance().setIsAssistant(bean.getAssistant());
                            AppPreferenceManager.getInstance().setSignature(bean.getSignatureAuth());
                            AppPreferenceManager.getInstance().setPharmacy(bean.getSource());
                            // Saves the hint text for non-passed states; for 1 the previously
                            // saved hint is left untouched.
                            switch (authStatus) {
                                case 0://未认证
                                    AppPreferenceManager.setAuthHintMsg("您还未认证,请先认证");
                                    break;
                                case 3://审核中
                                    AppPreferenceManager.setAuthHintMsg("您认证审核中,请稍后");
                                    break;
                                case 1://已通过
                                    break;
                                case 2://未通过
                                    AppPreferenceManager.setAuthHintMsg("您认证未通过,请重新认证");
                                    break;
                            }
                            // Only doctors who have not passed get the first-use dialog check.
                            if (authStatus != 1) {
                                initUsage();
                            } else {
                                AppPreferenceManager.getInstance().getIsAssistant();
                            }
                            // Trace for an unverified doctor on first launch: initUsage shows the
                            // dialog and sets the flag, so code 2 is sent at once. initAction then
                            // sees the dialog open and returns, and cancelUsage retries later. A
                            // passed doctor with the flag still false waits 500 ms instead.
                            if (SPManager.sGetBoolean("SP_INIT_USAGE")) {
                                //已经点过
                                mHandler.sendEmptyMessage(REFRESH_DYNAMIC_RED_P_SHOW_FLAG);
                            } else {
                                //没有点击
                                mHandler.sendEmptyMessageDelayed(REFRESH_DYNAMIC_RED_P_SHOW_FLAG, 500);
                            }

                            // Example: a list of 2 entries sets isOpenService to true, an empty
                            // list sets it to false, and a null list keeps the old value.
                            if (bean.getBusDoctorProvideOpenDetailsVoList()!=null){
                                isOpenService = bean.getBusDoctorProvideOpenDetailsVoList().size() <=0?false:true;
                            }
                            mIsRest = bean.isRest();
                            mIsSign = bean.getSignatureAuth();
                            // Called last, after authStatus, isOpenService, mIsRest and mIsSign
                            // are all updated, because it renders from those four fields.
                            accurateRefresh();
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // Ends both refresh animations so a failed profile load does not leave the
                        // spinner running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * For a passed doctor it shows 接诊中 or 休息中 from mIsRest, and the guide text only when a service
     * is open and the doctor has signed. For 0, 3 and 2 it shows the matching label, hint and
     * background. Any other value makes the buttons visible and leaves the old texts.
     */
    private void accurateRefresh() {
        if (authStatus == 1) {
            mBtnStatusInfo.setVisibility(View.VISIBLE);
            mBtnTopStatusInfo.setVisibility(View.VISIBLE);
            if (!mIsRest) {
                tvOrderStatus.setText("接诊中");
                tvTopOrderStatus.setText("接诊中");
                tvOrderStatus.setBackgroundResource(R.drawable.btn_shape_work);
                tvTopOrderStatus.setBackgroundResource(R.drawable.btn_shape_work);
            } else {
                tvOrderStatus.setText("休息中");
                tvTopOrderStatus.setText("休息中");
                tvOrderStatus.setBackgroundResource(R.drawable.btn_shape_rest);
                tvTopOrderStatus.setBackgroundResource(R.drawable.btn_shape_rest);
            }
            if (isOpenService && mIsSign){
                //进到问诊指引页
                tv_verify_hint.setText("问诊指引");
                tv_top_status_info.setText("问诊指引");
            }else{
                tv_verify_hint.setText("你还未开通服务,立即开通");
                tv_top_status_info.setText("你还未开通服务,立即开通");
            }
        } else {
            mBtnStatusInfo.setVisibility(View.VISIBLE);
            mBtnTopStatusInfo.setVisibility(View.VISIBLE);
            switch (authStatus) {
                case 0://未认证
                    tvOrderStatus.setText("未认证");
                    tvTopOrderStatus.setText("未认证");
                    tv_verify_hint.setText("您还未申请认证，立即认证");
                    tv_top_status_info.setText("您还未申请认证，立即认证");
                    tvOrderStatus.setBackgroundResource(R.drawable.btn_shape_unauth);
                    tvTopOrderStatus.setBackgroundResource(R.drawable.btn_shape_unauth);
                    break;
                case 3://待审核
                    tvOrderStatus.setText("待审核");
                    tvTopOrderStatus.setText("待审核");
                    tv_verify_hint.setText("查看审核详情");
                    tv_top_status_info.setText("查看审核详情");
                    tvOrderStatus.setBackgroundResource(R.drawable.btn_shape_audit);
                    tvTopOrderStatus.setBackgroundResource(R.drawable.btn_shape_audit);
                    break;
                case 2://未通过
                    tvOrderStatus.setText("未通过审核");
                    tvTopOrderStatus.setText("未通过审核");
                    tv_verify_hint.setText("查看审核详情");
                    tv_top_status_info.setText("查看审核详情");
                    tvOrderStatus.setBackgroundResource(R.drawable.btn_shape_fail);
                    tvTopOrderStatus.setBackgroundResource(R.drawable.btn_shape_fail);
                    break;
            }
        }
    }


    /**
     * Loads the newest consult. A consultId of -1 or a null bean switches to the no-data card; a
     * failure does the same and also shows a toast.
     */
    private void getData() {

        HttpParam param = new HttpParam(UrlConfig.NEWESTCONSULT)
                .post();
        HttpTask.with("NEWESTCONSULT")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<NewConsultBean>() {
                    @Override
                    public void onSuccess(NewConsultBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        refreshLayout.finishRefresh();

                        if (bean != null && bean.getConsultId() != -1) {
                            ivTag.setVisibility(View.VISIBLE);
                            ccNoData.setVisibility(View.GONE);
                            ccOrderInfo.setVisibility(View.VISIBLE);

                            // Example: userId 12 and consultId 57 become targetId "12" and
                            // consultId "57", ready for acceptOrder.
                            targetId = bean.getUserId() + "";
                            consultId = bean.getConsultId() + "";

                            targetName = bean.getPatientName();
                            tvPatientName.setText(bean.getPatientName());
                            // The age text is built by CommonUtil from separate year, month and
                            // day values and shown with the gender inside parentheses.
                            String ageStr = CommonUtil.getAgeStr(bean.getPatientAge(),bean.getPatientMonths(),bean.getPatientDays());
                            tvPatientSex.setText("(" + bean.getPatientGender2() + " " + ageStr + ")");
                            // For diagnosis type 1 the disease title and name are hidden; every
                            // other type shows them with the disease text.
                            if (bean.getDiagnosisType() == 1){
                                tvDiseaseTitle.setVisibility(GONE);
                                tvDiseaseName.setVisibility(GONE);
                            }else{
                                tvDiseaseTitle.setVisibility(VISIBLE);
                                tvDiseaseName.setVisibility(VISIBLE);
                                tvDiseaseName.setText(bean.getDisease());
                            }
                            // The tag image is chosen from the consult type, and is visible only
                            // while a consult is displayed.
                            ivTag.setBackgroundResource(CommonUtil.getTypeDrawable(getContext(), bean.getConsultType()));
                            tvDiseaseDetail.setText(bean.getConsultContent());
                        } else {
                            ivTag.setVisibility(View.INVISIBLE);
                            ccOrderInfo.setVisibility(View.GONE);
                            ccNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ivTag.setVisibility(View.INVISIBLE);
                        ccOrderInfo.setVisibility(View.GONE);
                        ccNoData.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Rewrites the three tab titles from the counts: a count above 0 is appended, so 3 waiting
     * consults give "待接诊(3)", and 0 gives the plain title. Errors are toasted only while the user
     * is logged in.
     */
    private void getStatusNum() {
        HttpParam param = new HttpParam("/api/core/consult/listByStatusCount")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<StatusCountBean>() {

                    @Override
                    public void onSuccess(StatusCountBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);

                        //处理中
                        if (bean.getReceivedCount()>0){
                            updateTab(0, "处理中(" + bean.getReceivedCount() + ")");
                        }else{
                            updateTab(0, "处理中");
                        }
                        //待接诊
                        if (bean.getWaitCount()>0){
                            updateTab(1, "待接诊(" + bean.getWaitCount() + ")");
                        }else{
                            updateTab(1, "待接诊");
                        }
                        //已预约
                        if (bean.getAppointmentCount()>0){
                            updateTab(2, "已预约(" + bean.getAppointmentCount() + ")");
                        }else{
                            updateTab(2, "已预约");
                        }

                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        if (UserUtil.getInstance().isLogin()){
                            ToastUtils.showToast(error.getMessage());
                        }
                    }

                });
    }

    /**
     * 初始化
     */
    private void initView() {

        // i is the app bar's vertical offset, from 0 when expanded down to negative values. With 1
        // px per dp, maxV is 230 − 50 = 180. Then i = 0 gives change 1 and alpha 0, so the top bar
        // is GONE. i = −90 gives change 0.5 and alpha 127. i = −200 gives −0.11, clamped to 0, so
        // alpha is 255.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int size = QMUIDisplayHelper.dp2px(getContext(), 50);
                int maxV = QMUIDisplayHelper.dp2px(getContext(), 230) - size;
                float change = (float) (maxV - (-i))/ maxV ;
                change = Math.max(change, 0);
                int alpha = Math.abs((int) ((1 - change) *255));
                if (alpha > 0){
                    topbar.setVisibility(VISIBLE);
                }else{
                    topbar.setVisibility(GONE);
                }
                viewTop.setAlpha(alpha / 255.0f);
            }
        });
        // Load-more is turned off, which is why onLoadMore below is empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshView();
                // After reloading the controller's own data, it forwards the refresh to the
                // fragment of the selected tab; position always stays within 0 to 2 because only
                // the three tabs set it.
                fragmentList.get(position).onRefresh(refreshLayout);

            }
        });

        // Created once and reused by every popup response; initDynamicAction only fills and shows
        // this instance.
        mRedPDialog = new RedPActionDialog(getContext());

        mUsageDialogUtil = new UsageDialogUtil(mContext, false, false, new UsageDialogUtil.OnDialogClickListener() {
            @Override
            public void cancelUsage() {
                // Closing the usage dialog through cancel triggers the popup path again through
                // code 2.
                mHandler.sendEmptyMessage(REFRESH_DYNAMIC_RED_P_SHOW_FLAG);
            }

            @Override
            public void enterCRoom() {
            }
        });
    }

    /**
     * Builds three WorkFragment pages with status "2", "1" and "8", in tab order. An offscreen
     * limit of 3 keeps all three pages alive when the tabs change.
     */
    private void initTab() {
        Bundle workBundle1 = new Bundle();
        workBundle1.putString("status", "2");
        WorkFragment workFragment1 = WorkFragment.getInstance(workBundle1);
        fragmentList.add(workFragment1);
        Bundle workBundle2 = new Bundle();
        workBundle2.putString("status", "1");
        WorkFragment workFragment2 = WorkFragment.getInstance(workBundle2);
        fragmentList.add(workFragment2);
        Bundle workBundle3 = new Bundle();
        workBundle3.putString("status", "8");
        WorkFragment workFragment3 = WorkFragment.getInstance(workBundle3);
        fragmentList.add(workFragment3);
        //viewpager 和 fragment 关联
        viewpager.setAdapter(new WorkViewPagerAdapter((FragmentActivity) getContext(), fragmentList));
        viewpager.setCurrentItem(0);
        viewpager.setOffscreenPageLimit(3);

        // One builder is reused for all three tabs; each tab gets text sizes of 15 and 17 dp
        // converted to pixels.
        final QMUITabBuilder builder = mTabSegment.tabBuilder();
        mTabSegment.setIndicator(
                new QMUITabIndicator(
                        Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.bg_indicator)),
                        false, true));
        mTabSegment.addTab(builder.setText("处理中").setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(17)).build(getContext()));
        mTabSegment.addTab(builder.setText("待接诊").setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(17)).build(getContext()));
        mTabSegment.addTab(builder.setText("已预约").setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(17)).build(getContext()));
        // Refreshes the segment after the three tabs are added, before the mode and listener are
        // set.
        mTabSegment.notifyDataChanged();
        mTabSegment.setMode(QMUITabSegment2.MODE_FIXED);//1
        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            //切换
            @Override
            public void onTabSelected(int index) {
                // Selecting a tab also re-counts statuses, but only when the user is logged in.
                // updateTab's updateTabText selects the current tab again (notifyDataChanged): only
                // a change of tab re-counts, or each count would ask for the next one.
                boolean changed = position != index;
                // Updated on every selection, including the repeated ones caused by updateTab, so
                // position always matches the visible tab.
                position = index;
                if (changed && UserUtil.getInstance().isLogin()){
                    getStatusNum();
                }

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap on a tab clears that tab's sign-count badge.
                mTabSegment.clearSignCountView(index);
            }
        });

        // Links the tabs to the pager last, after the tabs exist and the listener is registered,
        // so swiping and tapping stay in step.
        mTabSegment.setupWithViewPager(viewpager);
    }


    /**
     * Replaces the title of tab index; index must be 0, 1 or 2, the only tabs that exist.
     */
    public void updateTab(int index, String name) {
        mTabSegment.updateTabText(index, name);
    }

    /**
     * handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created during construction, so its messages run on that thread's
            // Looper, which makes the delayed sends above (300 ms and 500 ms) land back on the UI
            // thread.
            switch (msg.what) {
                case REFRESH_DYNAMIC_RED_P_SHOW_FLAG:
                    initAction();
                    break;
                case REFRESH_DYNAMIC_RED_P_FLAG:
                    // Same finishing guard as in initDynamicAction, because the activity can start
                    // finishing during the 300 ms delay.
                    if (((MainActivity)getContext()).isFinishing())return;
                    // A second popup response would otherwise try to show an already visible
                    // dialog again.
                    if (!mRedPDialog.isShowing()){
                        mRedPDialog.show();
                    }

                    break;

            }
        }
    };

    @OnClick(R.id.iv_msg)
    void melayout(){
        // The message icon opens MeFragment inside HolderActivity.
        getContext().startActivity(HolderActivity.of(getContext(), MeFragment.class));
    }

}
