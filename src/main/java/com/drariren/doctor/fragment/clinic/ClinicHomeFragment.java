/*
 * Shows one doctor's room home page and lets the viewer act on it. A single room-home post
 * request, sent from onCreateView, fills the header, the services, the doctors and the
 * evaluations; the response is kept in mHome, which the phone, follow and menu handlers read
 * afterwards. The tabs and the NestedScrollView keep each other in step. A tap on a tab scrolls
 * the page, and a scroll of the page reselects the tab, with mScrollingByTab and mTabScrollTarget
 * stopping the two from fighting. The signed-in doctor's own room gets a top-bar menu of
 * management pages. Following, and leaving a joined room, are separate requests that update the
 * page or close it on success.
 */
package com.drariren.doctor.fragment.clinic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.EvaluateBean;
import com.drariren.doctor.model.RoomAllDoctorBean;
import com.drariren.doctor.model.RoomInfoEntity;
import com.drariren.doctor.util.StatusBarUtils;
import com.lib.config.UrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A doctor's room home page (医生主页 / 我的主页 / 诊室详情): the room's logo, name and
 * introduction, the services the doctor has opened, the room's doctors and the patients'
 * evaluations, with tabs that jump to these parts. Arguments: "doctorId" (the room's doctor; the
 * signed-in doctor when empty), "roomId" (optional) and "isOut" (true when opened from the rooms
 * the doctor has joined: the page then offers leaving the room). Another doctor's page can be
 * followed; the phone icon dials the room.
 */
public class ClinicHomeFragment extends BaseFragment {

    /**
     * Services shown before the list is expanded.
     */
    static final int FOLDED_PROVIDE_COUNT = 3;
    /**
     * Lines of the introduction shown before it is expanded.
     */
    static final int FOLDED_SUMMARY_LINES = 3;
    /**
     * The own room's pages in the top bar's menu, named by their titles: joined rooms, apply for
     * a room, room info, members, services and fees, income.
     */
    static final String[] ROOM_PAGES = {"加入的诊室", "申请诊室", "诊室信息", "诊室成员", "服务费用", "诊室收入"};

    @BindView(R.id.tv_clini_summary)
    TextView tvCliniSummary;
    @BindView(R.id.btn_summary)
    QMUIRoundRelativeLayout btnSummary;
    @BindView(R.id.iv_clinic_head)
    QMUIRadiusImageView ivClinicHead;
    @BindView(R.id.tv_clinic_name)
    TextView tvClinicName;
    @BindView(R.id.ubar)
    LinearLayout mUbar;
    @BindView(R.id.iv_top_clinic_head)
    QMUIRadiusImageView ivTopClinicHead;
    @BindView(R.id.tv_top_clinic_name)
    TextView tvTopClinicName;
    @BindView(R.id.view_top)
    RelativeLayout mViewTop;
    @BindView(R.id.btn_back)
    RelativeLayout mBtnBack;
    @BindView(R.id.topbar)
    Toolbar topbar;
    /**
     * Tabs are added in the order services, doctors, evaluations, so a tab index is also the
     * section index that sectionView and sectionAt use.
     */
    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.rv_doctor_provide)
    RecyclerView rvDoctorProvide;
    @BindView(R.id.rv_doctor_list)
    RecyclerView rvDoctorList;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    /**
     * Serves only as the scroll anchor of the doctors section (index 1): its top is the scroll
     * target and the threshold for that tab.
     */
    @BindView(R.id.view2)
    RelativeLayout mView2;
    /**
     * Works as both the evaluations heading, whose text showHome rewrites with the count, and the
     * scroll anchor of section 2.
     */
    @BindView(R.id.view3)
    TextView mView3;
    @BindView(R.id.iv_follow)
    ImageView mIvFollow;
    /**
     * Arrow that expands the services. It is shown only when there are more than
     * FOLDED_PROVIDE_COUNT services, and it is turned 180 degrees while they are expanded.
     */
    @BindView(R.id.iv_privode)
    ImageView mIvPrivode;
    @BindView(R.id.btn_out_room)
    TextView mBtnOutRoom;

    /**
     * Comes from the arguments or, failing that, from the signed-in doctor. It is sent with the
     * room-home and follow requests and compared with tapped doctors so the same page is not
     * reopened.
     */
    private String doctorId;
    /**
     * May start empty. showHome replaces it with the room id from the response when one is
     * present, and leaving the room and the all-doctors page use that value.
     */
    private String roomId;
    private boolean isOut;
    /**
     * Null until the first successful load. Every handler that reads it either checks for null or
     * is only reachable after showHome has run.
     */
    private RoomHomeBean mHome;
    private boolean mSummaryExpanded;
    private boolean mProvideExpanded;
    /**
     * Set while a tab tap scrolls the page, so the scroll does not move the tab selection back.
     */
    private boolean mScrollingByTab;
    /**
     * Where the tab tap's scroll ends.
     */
    private int mTabScrollTarget;

    /**
     * Created once in initView. showHome and the expand toggle only swap their lists.
     */
    private ProvideAdapter mProvideAdapter;
    private DoctorAdapter mDoctorAdapter;
    private EvaluateAdapter mEvaluateAdapter;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_home, null, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Without arguments all three fields keep their defaults (null, null, false).
        // TextUtils.isEmpty below treats the null doctorId as missing.
        if (args != null) {
            doctorId = args.getString("doctorId", "");
            roomId = args.getString("roomId", "");
            isOut = args.getBoolean("isOut", false);
        }
        // The literal text "null" is treated like a missing id. If no signed-in doctor info is
        // available either, the id stays empty and is sent as such.
        if (TextUtils.isEmpty(doctorId) || "null".equals(doctorId)) {
            DoctorInfoBean me = DoctorInfoCenter.getInstance().getDoctorInfoBean();
            doctorId = me == null ? "" : me.getDoctorId();
        }
        // initView must run first: the response callback started by initData writes into the
        // adapters and views that initView creates.
        initView();
        initData();
        return view;
    }

    private void initView() {
        StatusBarUtils.setStatusBarView(getContext(), mUbar);
        mBtnBack.setOnClickListener(v -> popBackStack());
        mBtnOutRoom.setVisibility(isOut ? View.VISIBLE : View.GONE);
        // The compact bar starts fully transparent; the scroll listener fades it in.
        mViewTop.setAlpha(0f);
        tvCliniSummary.setMaxLines(FOLDED_SUMMARY_LINES);

        mProvideAdapter = new ProvideAdapter();
        rvDoctorProvide.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is switched off so that these vertical lists grow to full height and
        // scroll with the outer NestedScrollView. The section tops then stay valid scroll targets.
        rvDoctorProvide.setNestedScrollingEnabled(false);
        rvDoctorProvide.setAdapter(mProvideAdapter);

        mDoctorAdapter = new DoctorAdapter();
        rvDoctorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvDoctorList.setAdapter(mDoctorAdapter);
        mDoctorAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (CommonUtil.onClick()) {
                return;
            }
            RoomAllDoctorBean.ListBean doctor = mDoctorAdapter.getItem(position);
            // Nothing happens for a doctor without an id or for the doctor whose page this already
            // is. Any other doctor opens a new instance of this page with only doctorId, so roomId
            // starts empty there.
            if (doctor.getDoctorId() == null || doctor.getDoctorId().equals(doctorId)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("doctorId", doctor.getDoctorId());
            ClinicHomeFragment fragment = new ClinicHomeFragment();
            fragment.setArguments(bundle);
            startFragment(fragment);
        });

        mEvaluateAdapter = new EvaluateAdapter();
        rvEvaluate.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEvaluate.setNestedScrollingEnabled(false);
        rvEvaluate.setAdapter(mEvaluateAdapter);

        // The tabs are built before the scroll listener exists, so the listener always finds three
        // tabs to select.
        initTabs();
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The small head and name in the bar fade in as the big ones scroll away.
                int headBottom = Math.max(tvClinicName.getBottom(), 1);
                // The alpha is scrollY divided by the bottom of the big room name. For a bottom of
                // 200, scrollY 50 gives 0.25, and 200 or more gives 1. The Math.max keeps the
                // divisor at least 1 before layout, when the bottom is 0.
                mViewTop.setAlpha(Math.min(1f, scrollY / (float) headBottom));
                if (!mScrollingByTab) {
                    // During a finger scroll the tab follows whichever section has reached the
                    // top. The call is skipped when that tab is already selected.
                    int index = sectionAt(scrollY);
                    if (index != mTabSegment.getSelectedIndex()) {
                        mTabSegment.selectTab(index, true, false);
                    }
                } else if (scrollY == mTabScrollTarget || !v.canScrollVertically(scrollY > oldScrollY ? 1 : -1)) {
                    mScrollingByTab = false;
                }
            }
        });
    }

    private void initTabs() {
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        mTabSegment.addTab(builder.setText("服务").build(getContext()));
        mTabSegment.addTab(builder.setText("医生").build(getContext()));
        mTabSegment.addTab(builder.setText("评价").build(getContext()));
        mTabSegment.setMode(QMUIBasicTabSegment.MODE_FIXED);
        mTabSegment.notifyDataChanged();
        // The first tab is selected before the listener is added, so this initial selection does
        // not trigger a scroll.
        mTabSegment.selectTab(0);
        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                scrollToSection(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
                // Tapping the current tab again scrolls back to its section, for example after the
                // user has scrolled partway through the services.
                scrollToSection(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    /**
     * Maps a tab index to the view whose top marks that section. Index 0, and any unexpected
     * index, falls back to the services list.
     */
    private View sectionView(int index) {
        switch (index) {
            case 1:
                return mView2;
            case 2:
                return mView3;
            default:
                return rvDoctorProvide;
        }
    }

    /**
     * Sections are checked from the bottom up, so the lowest section whose top has been passed
     * wins. The -1 tolerance counts a scroll that stops one pixel short. The getTop() > 0 test
     * ignores anchors not laid out yet, whose top 0 would otherwise match at scrollY 0. With
     * mView2 at 800 and mView3 at 1500, scrollY 900 gives 1.
     */
    private int sectionAt(int scrollY) {
        if (scrollY >= mView3.getTop() - 1 && mView3.getTop() > 0) {
            return 2;
        }
        if (scrollY >= mView2.getTop() - 1 && mView2.getTop() > 0) {
            return 1;
        }
        return 0;
    }

    private void scrollToSection(int index) {
        // Services scroll to 0, not to the list's top, so the header stays visible when the user
        // returns to the first tab.
        int target = index == 0 ? 0 : sectionView(index).getTop();
        int current = scrollview.getScrollY();
        mTabScrollTarget = target;
        // The flag is raised only when the page will actually move. If there is no move, no scroll
        // event arrives to clear it, and finger scrolls would stop updating the tabs.
        mScrollingByTab = target != current && scrollview.canScrollVertically(target > current ? 1 : -1);
        scrollview.smoothScrollTo(0, target);
    }

    /**
     * Loads the room home.
     */
    public void initData() {
        // Posted as JSON. roomId may be empty, in which case the room comes from the server's
        // answer for doctorId.
        HttpParam param = new HttpParam(UrlConfig.ROOM_HOME)
                .param("doctorId", doctorId)
                .param("roomId", roomId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomHomeBean>() {
                    @Override
                    public void onSuccess(RoomHomeBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // No update is made when the response has no data or when the bound views
                        // are null.
                        if (data != null && tvClinicName != null) {
                            showHome(data);
                        }
                    }

                });
    }

    /**
     * Fills every part of the page from one response. It can run more than once, because initData
     * is public; the menu guard below keeps the menu items from being added twice.
     */
    void showHome(RoomHomeBean home) {
        mHome = home;
        RoomInfoEntity.RoomInfoBean room = home.getRoomInfo();
        if (room != null) {
            if (!TextUtils.isEmpty(room.getRoomId())) {
                // The response's room id overrides the argument. This gives later requests, such
                // as leaving the room, the real room id even when the page opened without one.
                roomId = room.getRoomId();
                // The room management pages (info, members, services and fees) act on the room
                // stored here.
                if (home.isIsSelf()) {
                    AppPreferenceManager.getInstance().setRoomId(roomId);
                    AppPreferenceManager.setRoomName(room.getRoomName());
                }
            }
            ImageLoader.getInstance().displayImage(ivClinicHead, room.getLogo());
            ImageLoader.getInstance().displayImage(ivTopClinicHead, room.getLogo());
            tvClinicName.setText(room.getRoomName());
            tvTopClinicName.setText(room.getRoomName());
            tvCliniSummary.setText(TextUtils.isEmpty(room.getDescription()) ? "暂无诊室介绍" : room.getDescription());
        }
        // One's own page cannot be followed.
        View follow = getView() == null ? null : getView().findViewById(R.id.btn_follow);
        if (follow != null) {
            follow.setVisibility(home.isIsSelf() ? View.GONE : View.VISIBLE);
        }
        showFollow(home.isIsFollowed());
        // Menu items are added only on the doctor's own room and only while the menu is empty.
        if (home.isIsSelf() && topbar.getMenu().size() == 0) {
            for (int i = 0; i < ROOM_PAGES.length; i++) {
                // The item id is Menu.FIRST plus the array index, and the click handler subtracts
                // Menu.FIRST again. For example, "诊室信息" at index 2 opens page 2,
                // ClinicInfoFragment.
                topbar.getMenu().add(Menu.NONE, Menu.FIRST + i, i, ROOM_PAGES[i]);
            }
            topbar.setOnMenuItemClickListener(item -> {
                openRoomPage(item.getItemId() - Menu.FIRST);
                return true;
            });
        }

        mProvideAdapter.setList(foldedProvides());
        // The arrow appears only when folding hides something. With 3 services it stays gone; with
        // 4 it shows.
        mIvPrivode.setVisibility(size(home.getProvideList()) > FOLDED_PROVIDE_COUNT ? View.VISIBLE : View.GONE);
        mDoctorAdapter.setList(home.getDoctorList());
        mEvaluateAdapter.setList(home.getEvaluateList());
        // The heading shows the larger of the server total and the rows received. A count of 0
        // with 5 rows still reads (5).
        mView3.setText("患者评价(" + Math.max(home.getEvaluateCount(), size(home.getEvaluateList())) + ")");
    }

    /**
     * Opens one of the own room's pages (ROOM_PAGES' order); the apply page gets the room
     * application's state and the refusal's advice.
     */
    void openRoomPage(int index) {
        Bundle args = new Bundle();
        BaseFragment page;
        switch (index) {
            case 0:
                page = new AddedClinicFragment();
                break;
            case 1:
                page = new ApplyClinicFragment();
                args.putInt("authStatus", mHome.getAuthStatus());
                args.putString("advice", mHome.getAdvice());
                break;
            case 2:
                page = new ClinicInfoFragment();
                break;
            case 3:
                page = new ClinicMemberDoctorFragment();
                break;
            case 4:
                page = new ClinciServiceFeeFragment();
                break;
            default:
                page = new ClinicInComeFragment();
                break;
        }
        page.setArguments(args);
        startFragment(page);
    }

    /**
     * Builds a new list on every call, so the adapter never holds the response's own list. With 5
     * services it returns the first 3 while folded and all 5 when expanded. It returns an empty
     * list before a load or when the list is null.
     */
    private List<DoctorInfoBean.BusDoctorProvideOpenDetailsVoListBean> foldedProvides() {
        List<DoctorInfoBean.BusDoctorProvideOpenDetailsVoListBean> all = mHome == null ? null : mHome.getProvideList();
        List<DoctorInfoBean.BusDoctorProvideOpenDetailsVoListBean> shown = new ArrayList<>();
        if (all != null) {
            for (int i = 0; i < all.size() && (mProvideExpanded || i < FOLDED_PROVIDE_COUNT); i++) {
                shown.add(all.get(i));
            }
        }
        return shown;
    }

    /**
     * Null-safe size, so a missing list counts as 0 in the comparisons above.
     */
    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private void showFollow(boolean followed) {
        // Uses the platform's built-in star drawables for the followed and not-followed states.
        mIvFollow.setImageResource(followed ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /**
     * Opens or folds the introduction.
     */
    void btnSummary() {
        mSummaryExpanded = !mSummaryExpanded;
        // Integer.MAX_VALUE lifts the line limit. Folding again restores FOLDED_SUMMARY_LINES.
        tvCliniSummary.setMaxLines(mSummaryExpanded ? Integer.MAX_VALUE : FOLDED_SUMMARY_LINES);
    }

    /**
     * Shows all services, or the first few again.
     */
    void btnExpandPrivode() {
        // Each call flips the state and rebuilds the shown list from mHome through foldedProvides.
        mProvideExpanded = !mProvideExpanded;
        mIvPrivode.setRotation(mProvideExpanded ? 180f : 0f);
        mProvideAdapter.setList(foldedProvides());
    }

    /**
     * All the room's doctors, a page at a time.
     */
    void btnDocMore() {
        Bundle bundle = new Bundle();
        // The page's doctor id is passed under the key "id", next to the room id that may have
        // been taken from the response.
        bundle.putString("id", doctorId);
        bundle.putString("roomId", roomId);
        bundle.putString("title", "全部医师");
        ClinicIndexDoctorFragment fragment = new ClinicIndexDoctorFragment();
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    /**
     * Dials the room's phone.
     */
    void btnPhone() {
        // Reads the phone from the loaded room. Before a load, or without room info, this falls
        // through to the toast.
        String phone = mHome == null || mHome.getRoomInfo() == null ? null : mHome.getRoomInfo().getRoomPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("暂无诊室电话");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. The catch covers devices where no activity handles the intent.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.showToast("无法拨打电话");
        }
    }

    /**
     * Follows the doctor, or stops following (the same request toggles).
     */
    void btnFollow() {
        // Following is offered only for another doctor's page that has loaded.
        if (mHome == null || mHome.isIsSelf()) {
            return;
        }
        // The state is captured before the request, so the toast and the star reflect the state at
        // the moment of the tap, even if mHome changes meanwhile. targetType 1 is sent with the
        // doctor's id as targetId.
        final boolean wasFollowed = mHome.isIsFollowed();
        HttpParam param = new HttpParam(UrlConfig.FOLLOW)
                .param("targetId", doctorId)
                .param("targetType", 1)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // mHome is updated first, so the next tap reads the new state even if the
                        // icon view is gone.
                        mHome.setIsFollowed(!wasFollowed);
                        ToastUtils.showToast(wasFollowed ? "取消关注成功" : "关注成功");
                        if (mIvFollow != null) {
                            showFollow(!wasFollowed);
                        }
                    }
                });
    }

    /**
     * Leaves this room, after a confirmation.
     */
    void btn_out_room() {
        // Only the "退出" action calls outRoom. "取消" just closes the dialog.
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("提示")
                .setMessage("确定要退出该诊室吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "退出", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        outRoom();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    void outRoom() {
        DoctorInfoBean me = DoctorInfoCenter.getInstance().getDoctorInfoBean();
        // The signed-in doctor's id is sent, not the page's doctorId, together with the room id.
        // That room id may have been replaced by showHome.
        HttpParam param = new HttpParam(UrlConfig.ROOM_DELETE)
                .param("doctorId", me == null ? "" : me.getDoctorId())
                .param("roomId", roomId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        ToastUtils.showToast("已退出诊室");
                        // On success the page closes, back to where it was opened from.
                        popBackStack();
                    }
                });
    }

    /**
     * One row per service. An empty amount shows the free label; any other amount is shown after a
     * ¥ sign as it arrives.
     */
    class ProvideAdapter extends BaseQuickAdapter<DoctorInfoBean.BusDoctorProvideOpenDetailsVoListBean, BaseViewHolder> {
        ProvideAdapter() {
            super(R.layout.item_clinic_home_provide, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DoctorInfoBean.BusDoctorProvideOpenDetailsVoListBean item) {
            holder.setText(R.id.tv_provide_name, item.getProvideName());
            holder.setText(R.id.tv_provide_amount, TextUtils.isEmpty(item.getAmount()) ? "免费" : "¥" + item.getAmount());
        }
    }

    /**
     * One horizontal card per doctor: avatar, name and department.
     */
    class DoctorAdapter extends BaseQuickAdapter<RoomAllDoctorBean.ListBean, BaseViewHolder> {
        DoctorAdapter() {
            super(R.layout.item_clinic_home_doctor, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, RoomAllDoctorBean.ListBean item) {
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.iv), item.getAvatar());
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_dept, item.getDeptName());
        }
    }

    class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean.ListBean, BaseViewHolder> {
        EvaluateAdapter() {
            super(R.layout.item_clinic_home_evaluate, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, EvaluateBean.ListBean item) {
            holder.setText(R.id.tv_eva_name, item.getUsername());
            // createTime is turned into text by concatenation before DateTimeUtil formats it.
            holder.setText(R.id.tv_eva_time, DateTimeUtil.stampToDateStr(item.getCreateTime() + ""));
            holder.setText(R.id.tv_eva_content, item.getContent());
            String score;
            // Scores 3, 2 and 1 map to satisfied, average and unsatisfied. Any other score leaves
            // the label blank.
            switch (item.getScore()) {
                case 3:
                    score = "满意";
                    break;
                case 2:
                    score = "一般";
                    break;
                case 1:
                    score = "不满意";
                    break;
                default:
                    score = "";
                    break;
            }
            holder.setText(R.id.tv_eva_score, score);
        }
    }

    /**
     * The room home as /api/core/room/index returns it: the room, whether it is the signed-in
     * doctor's own and followed, the doctor's opened services, the room's doctors and the latest
     * evaluations with their total count, and the state of the doctor's room application
     * (authStatus, 3 when refused with the advice).
     */
    public static class RoomHomeBean implements Serializable {
        private RoomInfoEntity.RoomInfoBean roomInfo;
        private boolean isSelf;
        private boolean isFollowed;
        private List<DoctorInfoBean.BusDoctorProvideOpenDetailsVoListBean> provideList;
        private List<RoomAllDoctorBean.ListBean> doctorList;
        private List<EvaluateBean.ListBean> evaluateList;
        /**
         * The server's total number of evaluations, which can exceed the rows in evaluateList.
         * showHome shows the larger of the two.
         */
        private int evaluateCount;
        /**
         * Forwarded unchanged, together with advice, to the apply page when it is opened from the
         * menu.
         */
        private int authStatus;
        private String advice;

        public RoomInfoEntity.RoomInfoBean getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(RoomInfoEntity.RoomInfoBean roomInfo) {
            this.roomInfo = roomInfo;
        }

        public boolean isIsSelf() {
            return isSelf;
        }

        public void setIsSelf(boolean isSelf) {
            this.isSelf = isSelf;
        }

        public boolean isIsFollowed() {
            return isFollowed;
        }

        public void setIsFollowed(boolean isFollowed) {
            this.isFollowed = isFollowed;
        }

        public List<DoctorInfoBean.BusDoctorProvideOpenDetailsVoListBean> getProvideList() {
            return provideList;
        }

        public void setProvideList(List<DoctorInfoBean.BusDoctorProvideOpenDetailsVoListBean> provideList) {
            this.provideList = provideList;
        }

        public List<RoomAllDoctorBean.ListBean> getDoctorList() {
            return doctorList;
        }

        public void setDoctorList(List<RoomAllDoctorBean.ListBean> doctorList) {
            this.doctorList = doctorList;
        }

        public List<EvaluateBean.ListBean> getEvaluateList() {
            return evaluateList;
        }

        public void setEvaluateList(List<EvaluateBean.ListBean> evaluateList) {
            this.evaluateList = evaluateList;
        }

        public int getEvaluateCount() {
            return evaluateCount;
        }

        public void setEvaluateCount(int evaluateCount) {
            this.evaluateCount = evaluateCount;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }
    }
}
