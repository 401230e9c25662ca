/*
 * Hosts the home screen of the doctor app: a five-page ViewPager driven by a tab bar, with each
 * page a controller view kept in mPages. onCreateView builds the tab list, requests doctor info,
 * builds the pages, checks for updates, registers for EventBus messages and asks for location
 * permission, in that order. authStatus, filled in by the doctor-info response, decides whether
 * the room, circle and invitation tabs open or show an authentication dialog. EventBus messages,
 * the OperaManager listener and server responses update the red-dot badges, switch pages or force
 * a logout. Refreshes of individual pages go through the controllers when a page is selected or
 * the fragment resumes.
 */
package com.drariren.doctor.fragment.home;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.dialog.AuthDialog;
import com.drariren.doctor.dialog.UpdateDialog;
import com.drariren.doctor.fragment.home2.ArticleController;
import com.drariren.doctor.fragment.home2.CircleController;
import com.drariren.doctor.fragment.home2.MeController;
import com.drariren.doctor.fragment.home2.RoomController;
import com.drariren.doctor.fragment.home2.WebController;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.LocationManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.CircleArticleBean;
import com.drariren.doctor.model.CountApplyBean;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.VersionInfoBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.UserUtil;
import com.lib.utils.ActivityTool;
import com.lib.utils.AppInfo;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.lib.utils.VersionUtil;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.tv_tab_main_room)
    TextView tv_tab_main_room;
    @BindView(R.id.tv_tab_circle)
    TextView tv_tab_circle;
    @BindView(R.id.tv_tab_main_invitation)
    TextView tv_tab_main_invitation;
    @BindView(R.id.tv_tab_main_me)
    TextView tv_tab_main_me;
    @BindView(R.id.v_tab_msgCount)
    View v_tab_msgCount;
    @BindView(R.id.v_tab_home_msgCount)
    View v_tab_home_msgCount;
    @BindView(R.id.v_tab_home_msgCount_red)
    View v_tab_home_msgCount_red;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_tab_main_article)
    TextView tv_tab_main_article;
    @BindView(R.id.tab_main_article)
    ConstraintLayout mTabMainArticle;

    /**
     * Tab labels in pager order (article 0, room 1, circle 2, invitation 3, me 4), so a list index
     * equals a page position; filled by initData before initPagers reads its size.
     */
    private ArrayList<TextView> mTabList;
    /**
     * Last tab chosen by a click; resetTabs uses it to select both the label and the page.
     */
    private int mCurrentIndex = 0;
    /**
     * Static, so it is shared by all instances; holds the doctor info source string after
     * initDoctor succeeds and stays empty until then.
     */
    public static String selectShopStore = "";

    /**
     * Maps each Pager slot to the controller view shown at that position; null until initPagers
     * runs, which onResume and the adapter depend on.
     */
    private HashMap<Pager, QMUIWindowInsetLayout> mPages;

    private ArticleController mArticleController;

    private CircleController mCircleController;
    private WebController webController;
    private RoomController roomController;
    private MeController meController;


    /**
     * Two unread flags that IM_UN_READ_NUM events set separately; the message badge shows while
     * either one is true.
     */
    public boolean addFriendsMessage, hasImMessage;

    /**
     * Converts a pager position to its map key, for example position 2 gives DOCTOR, whose page is
     * the circle controller; any position outside 0 to 4 falls back to ARTICLE.
     */
    enum Pager {ARTICLE, ROOM, DOCTOR, INVITATION, ME;
        public static Pager getPagerFromPositon(int index) {
            switch (index) {
                case 0:
                    return ARTICLE;
                case 1:
                    return ROOM;
                case 2:
                    return DOCTOR;
                case 3:
                    return INVITATION;
                case 4:
                    return ME;
            }
            return ARTICLE;
        }
    }

    private AMapLocationClient mLocationClient = null;

    /**
     * Order matters: initView fills mTabList before initPagers uses its size for the offscreen
     * limit, and the doctor-info request starts first so authStatus can be set as early as
     * possible.
     */
    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, null, false);
        ButterKnife.bind(this, rootView);
        initView();
        initDoctor();//先初始化用户信息
        initPagers();
        initUpdate();
        EventBus.getDefault().register(this);
        // The push registration id is only uploaded for a logged-in user; an "rid" event can
        // trigger it again later.
        if(UserUtil.getInstance().isLogin()){
            regirsterIdtoServer();
        }

        getApplyFriend();
        //请求定位权限
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // Only when both fine and coarse location are granted is the
                        // LocationManager singleton obtained; any denial shows a failure toast
                        // instead.
                        if (allGranted) {//同意权限
                            LocationManager.getInstance(context);
                        } else {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });

        return rootView;
    }

    /**
     * Room, circle and invitation require authStatus 1; otherwise the auth dialog opens and the
     * tab stays unchanged. Invitation then opens a web page instead of switching pages, so its
     * case in the switch below is not reached from this method.
     */
    @OnClick({R.id.tab_main_room, R.id.tab_main_invitation, R.id.tab_main_article, R.id.tab_main_cirlce, R.id.tab_main_me})
    public void onClickView(View view) {
        if ((view.getId() == R.id.tab_main_room || view.getId() == R.id.tab_main_cirlce || view.getId() == R.id.tab_main_invitation)
                && authStatus != 1) {
            showAuthDialog();
            return;
        }

        if (view.getId() == R.id.tab_main_invitation) {
            AppManager.getInstance().goWeb(context, WebUrlConfig.DOCTOR_QRCODE);
            return;
        }

        switch (view.getId()) {
            case R.id.tab_main_article:
                mCurrentIndex = 0;
                break;
            case R.id.tab_main_room:
                mCurrentIndex = 1;
                // Entering the room tab also adjusts the room controller's scroll position and
                // reinitialises the handwritten signature state held by the me page.
                roomController.changeScPosition();
                meController.initHandSign();
                break;
            case R.id.tab_main_cirlce:
                mCurrentIndex = 2;
                break;
            case R.id.tab_main_invitation:
                mCurrentIndex = 3;
                break;
            case R.id.tab_main_me:
                meController.initHandSign();
                mCurrentIndex = 4;
                break;
        }
        // Selects the label and jumps to the page with no animation.
        resetTabs(mCurrentIndex);
    }

    /**
     * Asks the server how many friend requests are pending and shows the v_tab_msgCount dot when
     * the count is above zero, hiding it at zero.
     */
    public void getApplyFriend() {
        HttpParam param = new HttpParam("/api/user/userFriend/countApply")
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<CountApplyBean>() {
                    @Override
                    public void onSuccess(CountApplyBean countApplyBean, Map<String, String> header) {
                        super.onSuccess(countApplyBean, header);
                        if (countApplyBean != null) {
                            // If reading the count throws, the exception is printed and the dot
                            // keeps its previous visibility.
                            try {
                                if (countApplyBean.getCountApply().intValue() > 0) {
                                    v_tab_msgCount.setVisibility(View.VISIBLE);
                                } else {
                                    v_tab_msgCount.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The dialog button leads to the certification form for status 0 and to the qualification
     * details for statuses 2 and 3; status 1 does nothing.
     */
    private void showAuthDialog() {
        AuthDialog.Builder builder = new AuthDialog.Builder(context);
        builder.setOnDialogClickListener(new AuthDialog.OnDialogClickListener() {
            @Override
            public void onButtonClick() {
                switch (authStatus) {
                    case 0:
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PERFECT_USERINFO_NEW, "医生认证");
                        break;
                    case 2:
                    case 3:
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PERFECTUSER_DETAIL, "资质详情");
                        break;
                    case 1:
                        break;
                }
            }
        });
        builder.build().show();
    }

    /**
     * Starts at 0, so until the doctor-info response arrives the gated tabs always show the auth
     * dialog.
     */
    private int authStatus = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Skips refreshing until initPagers has created the controllers.
        if (mPages != null && mPages.size() > 0) {
            roomController.onRefreshView();
            mCircleController.getApplyFriend();
            // The flag is cleared before reloading the article tabs, so one flag set leads to one
            // reload.
            if (SPManager.sGetBoolean("SP_REFRESH_COLUMN")) {
                SPManager.sPutBoolean("SP_REFRESH_COLUMN", false);
                mArticleController.getTab();
            }
        }
    }

    /**
     * Fetches the doctor profile; on success it is stored in DoctorInfoCenter and several
     * preference values, and authStatus is updated. On failure nothing is changed and authStatus
     * stays at its previous value.
     */
    private void initDoctor() {//主要作用：初始化医生的个人信息，还有其自身状态信息

        HttpParam httpParam = new HttpParam(UrlConfig.DOCTORINFO).post();

        HttpTask.with("DOCTORINFO").param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onError(Error error, Map<String, String> header) {
                        super.onError(error, header);
                    }

                    @Override
                    public void onSuccess(DoctorInfoBean doctorInfoBean, Map<String, String> header) {
                        super.onSuccess(doctorInfoBean, header);
                        //保存个人信息
                        if (doctorInfoBean != null) {
                            DoctorInfoCenter.getInstance().setDoctorInfoBean(doctorInfoBean);
                            authStatus = doctorInfoBean.getAuthStatus();
                            // The status is saved as a string, for example 1 becomes "1".
                            AppPreferenceManager.setAuthStatus("" + authStatus);
                            AppPreferenceManager.getInstance().setIsAssistant(doctorInfoBean.getAssistant());
                            AppPreferenceManager.getInstance().setPharmacy(doctorInfoBean.getSource());
                            AppPreferenceManager.getInstance().setSignature(doctorInfoBean.getSignatureAuth());
                            selectShopStore = doctorInfoBean.getSource();
                        }
                    }
                });
    }

    /**
     * roomController is read when a message arrives, not when the listener is registered;
     * initPagers assigns it later in onCreateView.
     */
    private void initView() {
        OperaManager.getInstance().setOnSystemServiceListener(new OperaManager.OnSystemServiceListener() {
            @Override
            public void onSystemService(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    // Runs the refresh on the UI thread so the room page's views are touched on
                    // the main thread whichever thread delivers the message.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomController.onRefreshView();
                        }
                    });
                }
            }
        });
        initData();
    }

    /**
     * At this point the pager has no adapter yet, so the resetTabs call only marks the first label
     * selected; initPagers later shows page 0.
     */
    private void initData() {
        mTabList = new ArrayList<>();
        mTabList.add(tv_tab_main_article);
        mTabList.add(tv_tab_main_room);
        mTabList.add(tv_tab_circle);
        mTabList.add(tv_tab_main_invitation);
        mTabList.add(tv_tab_main_me);
        resetTabs(mCurrentIndex);
    }

    /**
     * Serves the controller views from mPages; getCount reads mPages, so the adapter is only
     * attached after initPagers has filled the map.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        // Page count as of the last notifyDataSetChanged call, used by getItemPosition.
        private int mChildCount = 0;

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is added full size (-1 means match parent in both directions) and the view
            // itself is returned as the page key.
            QMUIWindowInsetLayout view = mPages.get(Pager.getPagerFromPositon(position));
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // mChildCount is refreshed just before super.notifyDataSetChanged, so during the
            // pager's re-query it equals the current page count; POSITION_NONE, which makes the
            // pager drop a page, is returned only when that count is zero.
            if (mChildCount == 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity because instantiateItem returns the view itself.
            boolean is = (view == object);
            return is;
        }

    };

    /**
     * The index must be 0 to 4 or mTabList.get throws; every label is cleared first so exactly one
     * stays selected.
     */
    private void resetTabs(int index) {
        for (TextView textView : mTabList) {
            textView.setSelected(false);
        }
        mTabList.get(index).setSelected(true);
        mViewPager.setCurrentItem(index, false);
    }

    private void initPagers() {

        // Lets each controller open other fragments through this fragment; the class-based
        // variants create the fragment with its no-argument constructor, and if that fails the
        // error is printed and nothing is opened.
        BaseController.HomeControlListener homeControlListener = new BaseController.HomeControlListener() {
            @Override
            public void startFragment(BaseFragment fragment) {
                HomeFragment.this.startFragment(fragment);
            }

            @Override
            public void startFragment(Class<? extends BaseFragment> clazz) {
                try {
                    BaseFragment fragment = clazz.newInstance();
                    HomeFragment.this.startFragment(fragment);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void startFragment(Class<? extends BaseFragment> clazz, Bundle bundle) {
                try {
                    BaseFragment fragment = clazz.newInstance();
                    fragment.setArguments(bundle);
                    HomeFragment.this.startFragment(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        // Keys follow Pager positions; DOCTOR holds the circle page and INVITATION the web page.
        mPages = new HashMap<>();

        mArticleController = new ArticleController(getActivity());
        mArticleController.setHomeControlListener(homeControlListener);
        mPages.put(Pager.ARTICLE, mArticleController);

        roomController = new RoomController(getActivity());
        roomController.setHomeControlListener(homeControlListener);
        mPages.put(Pager.ROOM, roomController);

        mCircleController = new CircleController(getActivity());
        mCircleController.setHomeControlListener(homeControlListener);
        mPages.put(Pager.DOCTOR, mCircleController);

        webController = new WebController(getActivity(), WebUrlConfig.MEDICAL_CIRCLE, "邀请");//邀请页面
        webController.setHomeControlListener(homeControlListener);
        mPages.put(Pager.INVITATION, webController);

        meController = new MeController(getActivity());
        meController.setHomeControlListener(homeControlListener);
        mPages.put(Pager.ME, meController);

        mViewPager.setAdapter(mPagerAdapter);
        // With a limit equal to the tab count (5), all pages stay instantiated, so each controller
        // view is added once.
        mViewPager.setOffscreenPageLimit(mTabList.size());
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Refreshes the controller of the newly selected page; position 3 has no refresh. When
     * CommonUtil.onClick() returns true the method returns before any refresh. This does not
     * change the selected label; callers that need that also call resetTabs.
     */
    @Override
    public void onPageSelected(int position) {
        if (CommonUtil.onClick()) {
            return;
        }

        if (position == 0) {
            mArticleController.onRefreshView();
        } else if (position == 1) {
            roomController.onRefreshView();
        } else if (position == 2) {
            mCircleController.onRefreshView();
        } else if (position == 3) {

        } else if (position == 4) {
            meController.onRefreshView();
        }
        mViewPager.setCurrentItem(position, false);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 检测到有新版本进行更新
     *
     */
    private void initUpdate() {
        // Posts app type 1 and platform "android" so the server returns the latest release for
        // this app.
        HttpParam httpParam = new HttpParam(UrlConfig.CHECK_VERSION)
                .param("appType", 1)
                .param("platform", "android")
                .json(true)
                .post();


        HttpTask.with(this).param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<VersionInfoBean>() {
                    @Override
                    public void onSuccess(VersionInfoBean versionInfoBean, Map<String, String> header) {
                        super.onSuccess(versionInfoBean, header);

                        if (versionInfoBean != null) {//判断版本是否需要更新

                            // The dialog appears only when VersionUtil reports the server version
                            // as newer than AppInfo.versionName; it receives the force flag,
                            // description and download path.
                            if (VersionUtil.isNewVersionName(AppInfo.versionName, versionInfoBean.getVersion())) {
                                //弹出提示更新
                                UpdateDialog dialog = new UpdateDialog(context, versionInfoBean.isForceUpdate(),
                                        versionInfoBean.getDescription(),
                                        versionInfoBean.getDownloadPath(), "update");
                                dialog.show();
                            }

                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> header) {
                        super.onError(error, header);
                        // Any failure of the version check is shown to the user as a toast.
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    /**
     * Runs on the main thread so handlers can change views directly; cases are chosen by the
     * message string, and a null message throws NullPointerException from the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {

        switch (event.getMsg()) {
            case "redPoint":
                mArticleController.getRedPoint();
                break;
            case "GO_ROOT_HOME":
                // Moves to the circle page with animation and without updating the selected label.
                mViewPager.setCurrentItem(2);
                break;
            case "rid":
                regirsterIdtoServer();
                break;

            // Both messages fall through to the same logout: close all activities, clear the login
            // and open the login screen.
            case "token_out10009": //退出应用重新登陆
            case "LOGIN_KILL":
                ActivityTool.removeAll();
                UserUtil.getInstance().loginKill(context);
                AppManager.getInstance().goLogin(context);
                break;

            //判断是否显示小红点
            case "IM_UN_READ_NUM":
                // Type 1 updates the chat flag and type 2 the friend-request flag, each true only
                // for data "1". Example: type 1 with "1" then type 2 with "0" leaves the badge
                // visible because the chat flag is still true.
                if (event.type == 1) {
                    if (event.getData().equals("1")) {
                        hasImMessage = true;
                    } else {
                        hasImMessage = false;
                    }
                }
                if (event.type == 2) {
                    if (event.getData().equals("1")) {
                        addFriendsMessage = true;
                    } else {
                        addFriendsMessage = false;
                    }
                }

                if (hasImMessage || addFriendsMessage) {
                    v_tab_msgCount.setVisibility(View.VISIBLE);
                } else {
                    v_tab_msgCount.setVisibility(View.GONE);

                }
                break;

            case "GO_TAB":
                // Data "0" selects the article page and any other value the room page;
                // onPageSelected refreshes the page before resetTabs moves to it.
                if (event.getData().equals("0")) {
                    onPageSelected(0);
                    resetTabs(0);
                } else {
                    onPageSelected(1);
                    resetTabs(1);
                }


                break;

            case "newConsultSilentPush":
                // Index 1 shows the consultation dot on the home tab; any other index hides it.
                if (event.getIndex() == 1) {
                    v_tab_home_msgCount.setVisibility(View.VISIBLE);
                } else {
                    v_tab_home_msgCount.setVisibility(View.GONE);
                }
                break;

            case "unspecifiedNewConsultSilentPush":
                // Assistants are skipped; for other users the room's pool and waiting list are
                // reloaded.
                if (!AppPreferenceManager.getInstance().getIsAssistant()) {
                    //刷新room页面
                    roomController.initPool();
                    roomController.getWaitData();
                }
                break;
        }
    }

    /**
     * Latest push registration id, starting empty; only a non-empty value is sent to the server.
     */
    String rid = "";

    private void regirsterIdtoServer() {

        // Matches three capitalisations anywhere in the manufacturer string; those devices read
        // the id from MiPush and all others ask MobPush through a callback.
        if ((Build.MANUFACTURER.indexOf("Xiaomi") != -1)
                || (Build.MANUFACTURER.indexOf("xiaomi") != -1)
                || (Build.MANUFACTURER.indexOf("XiaoMi") != -1)) {

            rid = MiPushClient.getRegId(getContext());
        } else {
            MobPush.getRegistrationId(new MobPushCallback<String>() {
                @Override
                public void onCallback(String s) {
                    rid = s;
                }
            });
        }

        // The upload is skipped while rid is empty at this point.
        if (TextUtils.isEmpty(rid)) {
            return;
        }

        //上传到自己的服务器
        HttpParam httpParam = new HttpParam("/api/base/mob/push/saveRid")
                .param("rid", rid)
                .json(true)
                .post();


        HttpTask.with(this).param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<CircleArticleBean>() {
                    @Override
                    public void onSuccess(CircleArticleBean circleArticleBean, Map<String, String> header) {
                        super.onSuccess(circleArticleBean, header);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> header) {
                        super.onError(error, header);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onCreateView so events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns false so this fragment reports that it cannot be dragged back.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public Object onLastFragmentFinish() {
        return null;
    }
}
