/*
 * Builds and drives the doctor's profile page as a view: the constructor inflates the layout into
 * itself, binds the child views, wires pull-to-refresh and a scroll-driven fade of the compact top
 * bar, and fills two four-column icon grids whose taps open native screens, web pages or a phone
 * call. A refresh first paints name and avatar from the bean cached in DoctorInfoCenter, then
 * initDoctor posts the DOCTORINFO request. On success it replaces that cache, saves the auth
 * status and assistant flag to preferences, and redraws the header and certification badge. The
 * auth status string saved there is what the header-row click checks before opening the account
 * screen, and initHandSign sends the same request separately to prompt for a hand signature.
 */
package com.drariren.doctor.fragment.home2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.EvaluationManageActivity;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.live.LiveListActivity;
import com.drariren.doctor.activity.mine.MyIncomeActivity;
import com.drariren.doctor.activity.mine.PersonalAccountActivity;
import com.drariren.doctor.activity.mine.PersonalAuthenticationActivity;
import com.drariren.doctor.activity.mine.SettingActivity;
import com.drariren.doctor.adaptor.MeInfoAdapter;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.dialog.HandSignDialog;
import com.drariren.doctor.fragment.clinic.ClinicHomeFragment;
import com.drariren.doctor.fragment.home.BaseController;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.IconBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.StatusBarUtils;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.PhoneUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeController extends BaseController {
    /**
     * Number dialled by the customer-service grid item; the binding class copies it from this
     * string resource when the view is bound.
     */
    @BindString(R.string.set_customer_service)
    String phoneNum;
    @BindView(R.id.iv_head)
    QMUIRadiusImageView mIvHead;
    @BindView(R.id.tv_doc_name)
    TextView mTvDocName;
    @BindView(R.id.iv_certification_status)
    ImageView ivCertificationStatus;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.ubar)
    LinearLayout mUbar;
    @BindView(R.id.iv_top_head)
    QMUIRadiusImageView mIvTopHead;
    @BindView(R.id.tv_top_doc_name)
    TextView mTvTopDocName;
    @BindView(R.id.view_top)
    LinearLayout mViewTop;
    @BindView(R.id.tv_zhiwei)
    TextView tvZw;
    @BindView(R.id.tv_me_hospital)
    TextView tvHos;
    @BindView(R.id.tv_me_dept)
    TextView tvDept;


    private int doctorAuth;
    /**
     * Carried into the bundle that opens ClinicHomeFragment from the doctor-homepage grid item.
     */
    private String doctorId;
    private String roomId;
    /**
     * Mirrors the assistant flag of the last successful doctor-info response, which initDoctor
     * also writes to preferences.
     */
    private boolean isAssistant = false;

    public MeController(Context context) {
        super(context);
        // The layout is inflated with this view as parent, so the bound ids below resolve among
        // its own children.
        LayoutInflater.from(context).inflate(R.layout.me_layout, this);
        // Binding has to follow inflation, because it looks up the views just added; initView and
        // initList then dereference those bound fields, so this order cannot change.
        ButterKnife.bind(this);
        initView();
        initList();
    }

    /**
     * Fetches doctor info on its own and, only for a certified doctor whose signature is not yet
     * verified, shows a dialog whose right button leads to the authentication screen; it does not
     * touch the header or the cached bean.
     */
    public void initHandSign() {
        AppPreferenceManager.getInstance().getSignature();
        HttpParam param = new HttpParam(UrlConfig.DOCTORINFO).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onSuccess(DoctorInfoBean data, Map<String, String> extra) {
                        super.onSuccess(data, extra);
                        if (data != null) {
                            // Status 1 is the certified case, the same value initDoctor maps to
                            // the certified badge; a null body or any other status shows no
                            // dialog.
                            if (data.getAuthStatus() == 1) {
                                if (!data.getSignatureAuth()) {
                                    HandSignDialog.Builder builder = new HandSignDialog.Builder(getContext());
                                    builder.setOnDialogClickListener(new HandSignDialog.OnDialogClickListener() {
                                        @Override
                                        public void onLeftClick() {

                                        }

                                        @Override
                                        public void onRightClick() {
                                            CommonUtil.startActivity(getContext(), PersonalAuthenticationActivity.class);
                                        }
                                    });
                                    builder.build().show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> extra) {
                        super.onError(error, extra);
                        // Errors are toasted only while a user is logged in, so a request that
                        // fails after logout stays silent.
                        if (UserUtil.getInstance().isLogin()) {
                            ToastUtils.showToast(error.getMessage());
                        }
                    }
                });

    }

    private void initView() {
        // Sizes the placeholder bar so the page content sits below the system status bar.
        StatusBarUtils.setStatusBarView(getContext(), mUbar);
        mSwipe.setColorSchemeResources(R.color.app_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down repeats the whole refresh, which ends in a new doctor-info request.
                onRefreshView();
            }
        });
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the top bar
        // keeps whatever alpha the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //滑动的距离
                    int mDistance = QMUIDisplayHelper.dp2px(getContext(), 50);
                    //logo高度
                    int mHeight = QMUIDisplayHelper.dp2px(getContext(), 90);
                    // The fade runs over 40dp of scrolling; on a density of 2 that is 180 - 100 =
                    // 80px, so scrollY 40 gives scale 0.5, alpha 0.5, i = 127 and a view alpha of
                    // about 0.498.
                    float headerHeight = mHeight - mDistance;
                    float scale = (headerHeight - scrollY) / headerHeight;
                    // Once scrollY reaches the fade height, scale drops to zero or below and is
                    // clamped, so alpha stays at 1 and the bar is fully shown; at scrollY 0 it is
                    // fully transparent.
                    float alpha = (1 - Math.max(scale, 0f));
                    int i = (int) (255 * alpha);
                    //最终透明度
                    int alphaFinally = Math.abs(i);
                    mViewTop.setAlpha(alphaFinally / 255.0f);
                }
            });
        }
    }

    //刷新请求
    public void onRefreshView() {
        // Draws whatever bean DoctorInfoCenter already holds, so it assumes a bean has been stored
        // before this runs; the network call below then overwrites it with fresh data.
        ImageLoader.getInstance().displayImage(mIvHead, DoctorInfoCenter.getInstance().getDoctorInfoBean().getAvatar(), R.mipmap.ic_touxiang);
        ImageLoader.getInstance().displayImage(mIvTopHead, DoctorInfoCenter.getInstance().getDoctorInfoBean().getAvatar(), R.mipmap.ic_touxiang);
        mTvDocName.setText(DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());
        mTvTopDocName.setText(DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());
        initDoctor();
    }

    private List<IconBean> serviceManageList = new ArrayList<>();
    private List<IconBean> infoManagelist = new ArrayList<>();
    private List<IconBean> operaManageList = new ArrayList<>();
    private List<IconBean> settingManageList = new ArrayList<>();

    //初始化相关的列表
    private void initList() {
        // These four lists are emptied here, but the grids below get their own new lists.
        serviceManageList.clear();
        infoManagelist.clear();
        operaManageList.clear();
        settingManageList.clear();

        //创建4列的网格布局管理器
        GridLayoutManager infoManager = new GridLayoutManager(getContext(), 4);
        GridLayoutManager serviceManager = new GridLayoutManager(getContext(), 4);

        rvInfo.setLayoutManager(infoManager);
        rvService.setLayoutManager(serviceManager);
 
        List<IconBean> listInfo = new ArrayList<>();
        // The third argument is the alias the click handler switches on, so each alias here must
        // match a case string exactly.
        listInfo.add(new IconBean(R.drawable.icon_me_yszy,"医生主页", "minePage"));
        listInfo.add(new IconBean(R.drawable.icon_me_wdfc,"我的风采","mineMine"));
        listInfo.add(new IconBean(R.drawable.icon_me_wdhb,"我的海报","minePoster"));
        listInfo.add(new IconBean(R.drawable.icon_me_erwm,"我的二维码","mineScan"));
        MeInfoAdapter infoAdapter = new MeInfoAdapter(getContext(), listInfo);
        infoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up by its adapter position, so the order of listInfo is also
                // the order the switch sees.
                IconBean bean = infoAdapter.getItem(position);
                String alas = bean.getAlias();
                // An alias with no matching case falls through and the tap does nothing.
                switch (alas) {
                    case "minePage"://我的主页
                        Bundle bundle = new Bundle();
                        bundle.putString("doctorId", doctorId);
                        bundle.putString("roomId", roomId);
                        // Hosts ClinicHomeFragment in a generic holder activity, passing the
                        // bundle through as its arguments.
                        Intent intent = HolderActivity.of(getContext(), ClinicHomeFragment.class, bundle);
                        getContext().startActivity(intent);
                        break;
                    case "mineMine"://我的风采
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.MY_STYLE, "我的风采");
                        break;
                    case "minePoster"://我的海报
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.POSTER);
                        break;
                    case "mineScan"://我的二维码
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.QR_CODE_INFO, "我的二维码");
                        break;
                }
            }
        });
        rvInfo.setAdapter(infoAdapter);

        List<IconBean> listService = new ArrayList<>();
        // Add new entries both here and as a case in the service switch, or their taps will be
        // silently ignored.
        listService.add(new IconBean(R.drawable.icon_me_wdsr, "我的收入", "mineIncome"));
        listService.add(new IconBean(R.drawable.icon_me_ckgl, "次卡管理", "mineCard"));
        listService.add(new IconBean(R.drawable.icon_me_jfgl, "积分管理", "mineIntegral"));
        listService.add(new IconBean(R.drawable.icon_me_kjhf, "快捷回复", "mineReply"));

        listService.add(new IconBean(R.drawable.icon_me_jkwd, "健康问答", "mineHealth"));
        listService.add(new IconBean(R.drawable.icon_me_wzgl, "文章管理", "mineArticle"));
        listService.add(new IconBean(R.drawable.icon_me_pjgl, "评价管理", "mineEval"));
        listService.add(new IconBean(R.drawable.icon_me_htgl, "话题管理", "mineTopic"));
        listService.add(new IconBean(R.drawable.icon_me_wdkf, "客服中心", "mineCustomer"));

        listService.add(new IconBean(R.drawable.icon_me_bzzx, "帮助中心", "mineHelp"));
        listService.add(new IconBean(R.drawable.icon_me_zbgl, "直播管理", "mineLive"));
        MeInfoAdapter serviceAdapter = new MeInfoAdapter(getContext(), listService);
        serviceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IconBean bean = serviceAdapter.getItem(position);
                String alias = bean.getAlias();
                switch (alias) {
                    case "mineIncome"://我的收入
                        CommonUtil.startActivity(getContext(), MyIncomeActivity.class);
                        break;
                    case "mineReply"://快捷回复
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.QUICKREPLY, "快捷回复");
                        break;
                    case "mineLive"://直播管理
                        CommonUtil.startActivity(getContext(), LiveListActivity.class);
                        break;
                    case "mineCard"://次卡管理
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.MINE_DLIST);
                        break;
                    case "mineIntegral"://积分管理
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.INTEGRAL_INDEX);
                        break;
                    case "mineHelp"://帮助中心
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.HELP);
                        break;
                    case "mineEval"://评价管理
                        CommonUtil.startActivity(getContext(), EvaluationManageActivity.class);
                        break;
                    case "mineHealth"://健康问答
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.MINE_ANSWER);
                        break;
                    case "mineArticle"://文章管理
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.MINE_ARTICLE);
                        break;
                    case "mineTopic"://话题管理
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.TOPIC_MANAGE);
                        break;
                    case "mineCustomer": //客服中心
                        // CALL_PHONE is requested at runtime on each tap; only when it is granted
                        // does the app start the call.
                        AndPermission.with(getContext())
                                .runtime()
                                .permission(Manifest.permission.CALL_PHONE)
                                .onGranted(permissions -> {
                                    // 直接拨打
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + phoneNum));
                                    getContext().startActivity(intent);
                                })
                                .onDenied(permissions -> {
                                    ToastUtils.showToast("权限授予失败");
                                })
                                .start();
                        break;
                }
            }
        });
        rvService.setAdapter(serviceAdapter);
    }

    @OnClick({R.id.rl_info, R.id.iv_me_setting})
    public void onClick(View view) {
        // Both ids reach this one method through the debounced listeners set up by the binding
        // class.
        switch (view.getId()) {
            case R.id.iv_me_setting://设置
                CommonUtil.startActivity(getContext(), SettingActivity.class);
                break;
            case R.id.rl_info://医生信息
               // initDoctor stores the status as text (the int plus an empty string), so certified
               // reads as "1"; any other value shows the stored hint and stops before opening the
               // account screen.
               if (!AppPreferenceManager.getAuthStatus().equals("1")){
                    ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
                    return;
                }
                CommonUtil.startActivity(getContext(), PersonalAccountActivity.class);
                break;
        }
    }

    /**
     * Unlike initHandSign, this request updates the shared cache, the preferences and every header
     * view, and it is what a pull-to-refresh finally triggers.
     */
    private void initDoctor() {
        HttpParam param = new HttpParam(UrlConfig.DOCTORINFO).post();
        HttpTask.with("DOCTORINFO")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onSuccess(DoctorInfoBean bean, Map<String, String> extra) {
                        super.onSuccess(bean, extra);
                        // Called on both the success and the error path, so the swipe layout is
                        // handed back for its refresh indicator whatever the outcome, even when
                        // the body is null.
                        CommonUtil.refreshLayout(mSwipe);
                        if (bean != null) {
                            // The avatar and name lines below read back from the cache just set
                            // here, so they show this response and not the older bean.
                            DoctorInfoCenter.getInstance().setDoctorInfoBean(bean);
                            // Saved before the views are redrawn, so a header click right after a
                            // refresh already sees the new status.
                            AppPreferenceManager.setAuthStatus(bean.getAuthStatus() + "");
                            isAssistant = bean.getAssistant();
                            AppPreferenceManager.getInstance().setIsAssistant(isAssistant);
                            ImageLoader.getInstance().displayImage(mIvHead, DoctorInfoCenter.getInstance().getDoctorInfoBean().getAvatar(), R.mipmap.ic_touxiang);
                            ImageLoader.getInstance().displayImage(mIvTopHead, DoctorInfoCenter.getInstance().getDoctorInfoBean().getAvatar(), R.mipmap.ic_touxiang);
                            mTvDocName.setText(DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());
                            mTvTopDocName.setText(DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());
                            int authStatus = bean.getAuthStatus();
                            // Visibility is reset on every response, so a title hidden for an
                            // uncertified doctor reappears once the status changes.
                            tvZw.setVisibility(View.VISIBLE);
                            if (authStatus == 1) {
                                ivCertificationStatus.setBackgroundResource(R.drawable.ic_certification);
                            } else if (authStatus == 3) {
                                ivCertificationStatus.setBackgroundResource(R.drawable.ic_certification_shenhe);
                            } else {
                                ivCertificationStatus.setBackgroundResource(R.drawable.ic_certification_un);
                                tvZw.setVisibility(View.GONE);
                                // Any status other than 1 or 3 replaces the name with the phone
                                // number passed through PhoneUtil.phoneEncrypt, and the title line
                                // is hidden.
                                mTvDocName.setText(PhoneUtil.phoneEncrypt(bean.getMobile()));
                            }
                            // Statuses 1 and 3 open the qualification-details page from the badge;
                            // every other status opens the certification form.
                            if (authStatus == 1 || authStatus == 3) {
                                ivCertificationStatus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PERFECTUSER_DETAIL, "资质详情");
                                    }
                                });
                            } else {
                                ivCertificationStatus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PERFECT_USERINFO_NEW, "资质认证");
                                    }
                                });
                            }
                            // These texts are set whatever the status, so the hidden title view
                            // still receives the value.
                            tvZw.setText(bean.getTechnicalTitles());
                            tvDept.setText(bean.getDeptName());
                            tvHos.setText(bean.getHospitalName());

                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> extra) {
                        super.onError(error, extra);
                        // The error is passed to the superclass and otherwise shows nothing here.
                        CommonUtil.refreshLayout(mSwipe);
                    }
                });
    }

}
