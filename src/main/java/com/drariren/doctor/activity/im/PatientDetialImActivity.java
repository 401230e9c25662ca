/*
 * Shows one patient's header (name, sex, age, phone, tag grid) and a tabbed pager of per-patient
 * fragments, all driven by a single POST lookup of the patient id passed in the intent. onCreate
 * binds the views, registers for EventBus, reads the extras in initView and then calls initNet.
 * Each successful response refills the header, rebuilds the tag grid and calls initData, which
 * picks one of two fragment sets by the "type" extra. Type "1" gets an edit button and four tabs
 * led by health detail, and any other type hides the tag grid and gets three tabs led by the
 * consult detail. A RefreshDataEvent with message "FreshPatientInfo" reruns the whole load.
 */
package com.drariren.doctor.activity.im;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.PatientTagAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.im.InterrogationRecordListFragment;
import com.drariren.doctor.fragment.im.PatientConsultDetaiFragment;
import com.drariren.doctor.fragment.im.PatientFollowListFragment;
import com.drariren.doctor.fragment.im.PatientHeathDetaiFragment;
import com.drariren.doctor.fragment.im.PatientRecordListFragment;
import com.drariren.doctor.model.PatientInfoBean;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import io.rong.imlib.model.Conversation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者详情
 */
public class PatientDetialImActivity extends BaseActivity {

    /**
     * Layout switch: "1" selects initTab, every other value selects initTabIm. This default holds
     * only when the intent has no extras bundle, because initView otherwise overwrites it with
     * whatever getString returns.
     */
    private String type = "1";
    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Pages of the pager in tab order. Each initData call builds a new list, so a reload hands the
     * new adapter fresh fragment instances.
     */
    private List<BaseFragment> mFragments;
    /**
     * Fetched again from mTabSegment on every rebuild, but only used to style tabs while the
     * segment has none yet.
     */
    private QMUITabBuilder tabBuilder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    private String patientId;
    /**
     * Starts as an empty bean so the edit button always has an object to pass. Each successful
     * load replaces it with the response, which is also serialized into the follow-up fragment's
     * arguments.
     */
    private PatientInfoBean mPatientInfoBean = new PatientInfoBean();
    private GridLayoutManager manager;
    private PatientTagAdapter mPatientTagAdapter;
    /**
     * Kept so a reload can remove the previous decoration before adding the next one.
     */
    private MarginDecoration marginDecoration;
    /**
     * Used only by the consult detail fragment in the three-tab layout.
     */
    private String consultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent so ButterKnife can bind against this root before
        // setContentView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_patient_im, null, false);
        ButterKnife.bind(this,view);
        // Paired with the unregister in onDestroy. While registered, event() can trigger a reload.
        EventBus.getDefault().register(this);
        setContentView(view);
        initView();
        // Must follow initView, because the request and initData read patientId and type from the
        // fields it sets.
        initNet();
    }


    /**
     * Copies the "type", "id" and "consultId" extras into fields and sets up the top bar with a
     * back button that finishes the activity. It does no network work.
     */
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            patientId = bundle.getString("id");
            consultId = bundle.getString("consultId");
        }
        topbar.setTitle("患者详情");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts the patient id as JSON to FIND_PATIENT_BY_ID, then fills the header and tag grid and
     * calls initData to build the pages. The progress indicator shown here is stopped in both
     * callbacks. A null success body skips every UI update. An error only shows a toast, so the
     * header and tabs from a previous load stay in place.
     */
    public void initNet() {
        showProgress();
        HttpParam httpParam = new HttpParam(UrlConfig.FIND_PATIENT_BY_ID)
                .param("id", patientId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<PatientInfoBean>() {
                    @Override
                    public void onSuccess(PatientInfoBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data != null) {
                            mPatientInfoBean = data;
                            if (!TextUtils.isEmpty(mPatientInfoBean.getName())) {
                                tvName.setText(mPatientInfoBean.getName());
                            }
                            // Code 1 and code 2 each set their own label. Any other code leaves
                            // whatever text the view already showed, and the same holds for an
                            // empty name or phone.
                            if (mPatientInfoBean.getGender() == 1) {
                                tvSex.setText("男");
                            } else if (mPatientInfoBean.getGender() == 2) {
                                tvSex.setText("女");
                            }
                            String age = CommonUtil.getAgeStr(mPatientInfoBean.getAge(), mPatientInfoBean.getMonths(), mPatientInfoBean.getDays());
                            tvAge.setText("" + age);
                            if (!TextUtils.isEmpty(mPatientInfoBean.getMobile())) {
                                tvPhone.setText("手机号：" + mPatientInfoBean.getMobile());
                            }
                            // Grid of five columns, so a patient with 7 labels shows a row of 5
                            // and a row of 2. A new manager and adapter are built on every load,
                            // so the grid always reflects the latest getLabelList.
                            manager = new GridLayoutManager(context, 5);
                            mPatientTagAdapter = new PatientTagAdapter(context, mPatientInfoBean.getLabelList());
                            mPatientTagAdapter.notifyDataSetChanged();
                            // Item decoration offsets add up, so without this removal each refresh
                            // would stack another 0.5dp inset around every tag.
                            if (marginDecoration != null) {
                                rvTag.removeItemDecoration(marginDecoration);
                                marginDecoration = null;
                            }
                            marginDecoration = new MarginDecoration(context);
                            rvTag.addItemDecoration(marginDecoration);
                            rvTag.setLayoutManager(manager);
                            rvTag.setAdapter(mPatientTagAdapter);
                            // Pages are built only after mPatientInfoBean is set, because initTab
                            // serializes it into the follow-up fragment's arguments.
                            initData();
                        }
                        stopProgress();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                        stopProgress();
                    }
                });
    }

    /**
     * Dispatches on type: "1" builds the four-tab layout, anything else the three-tab one.
     */
    public void initData() {
        if (type.equals("1")) {
            initTab();
        } else {
            initTabIm();
        }
    }

    /**
     * Builds three pages: consult detail (which also gets consultId), record list and health
     * detail, each given the patient id. A new adapter replaces the pages on every call. Tab
     * headers, indicator, listener and the pager link are only added while the segment is still
     * empty, so a refresh swaps pages without duplicating headers.
     */
    private void initTabIm() {
        // The tag grid is hidden in this layout even though initNet has just filled it.
        rvTag.setVisibility(View.GONE);
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        bundle.putString("consultId", consultId);
        PatientConsultDetaiFragment fragment = new PatientConsultDetaiFragment();
        fragment.setArguments(bundle);
        mFragments.add(fragment);

        Bundle bundle1 = new Bundle();
        bundle1.putString("patientId", patientId);
        PatientRecordListFragment fragment1 = new PatientRecordListFragment();
        fragment1.setArguments(bundle1);
        mFragments.add(fragment1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("patientId", patientId);
        PatientHeathDetaiFragment fragment2 = new PatientHeathDetaiFragment();
        fragment2.setArguments(bundle2);
        mFragments.add(fragment2);

        // The cast requires the inherited context field to be a FragmentActivity.
        DetailPagerAdapter adapter = new DetailPagerAdapter((FragmentActivity) context, mFragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        if (tabBuilder != null) {
            tabBuilder = null;
        }
        tabBuilder = mTabSegment.tabBuilder();
        // Everything inside runs once per activity. On a second load the existing tabs stay as
        // they are, and only the pager content changes.
        if (mTabSegment.getTabCount() <= 0) {
        tabBuilder.setColor(getResources().getColor(R.color.app_item_title),
                getResources().getColor(R.color.app_color_theme_1));
        mTabSegment.setIndicator(new QMUITabIndicator(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.bg_indicator)), false, true));
        mTabSegment.addTab(tabBuilder
                .setText("问诊")
                .setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(18))
                .build(context));
        mTabSegment.addTab(tabBuilder
                .setText("电子病历")
                .setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(18))
                .build(context));
        mTabSegment.addTab(tabBuilder
                .setText("健康信息")
                .setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(18))
                .build(context));
        mTabSegment.notifyDataChanged();
        mTabSegment.setMode(1);

        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onDoubleTap(int index) {
                // Double-tapping a tab clears its sign-count badge. The other callbacks are empty
                // because page switching comes from setupWithViewPager.
                mTabSegment.clearSignCountView(index);
            }

            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }
        });
        mTabSegment.setupWithViewPager(viewpager);
        }
    }


    /**
     * Builds four pages in tab order: health detail, record list, interrogation record list and
     * follow-up list, and adds an edit button to the top bar. As in initTabIm, pages are replaced
     * on every call, while tab headers are created only once.
     */
    private void initTab() {
        // Clearing the right-hand views first keeps repeated loads to a single edit button.
        topbar.getTopBar().removeAllRightViews();
        topbar.addRightTextButton("编辑", View.generateViewId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean when the button is clicked, so PatientManagerActivity2 receives
                // the latest loaded data. The bean's user id is passed as target_id, with a
                // private conversation type.
                if (mPatientInfoBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("patientId", patientId);
                    bundle.putSerializable("tab", mPatientInfoBean);
                    bundle.putString("target_id", mPatientInfoBean.getUserId());
                    bundle.putSerializable("conversation_type", Conversation.ConversationType.PRIVATE);
                    CommonUtil.startActivity(context, PatientManagerActivity2.class, bundle);
                }
            }
        });
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mFragments = new ArrayList<>();
        Bundle bundle3 = new Bundle();
        bundle3.putString("patientId", patientId);
        PatientHeathDetaiFragment fragment3 = new PatientHeathDetaiFragment();
        fragment3.setArguments(bundle3);
        mFragments.add(fragment3);

        Bundle bundle1 = new Bundle();
        bundle1.putString("patientId", patientId);
        PatientRecordListFragment fragment1 = new PatientRecordListFragment();
        fragment1.setArguments(bundle1);
        mFragments.add(fragment1);

        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        InterrogationRecordListFragment fragment = new InterrogationRecordListFragment();
        fragment.setArguments(bundle);
        mFragments.add(fragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("patientId", patientId);
        // Captures the bean as a fastjson string at build time. A later reload rebuilds this
        // fragment with the new data.
        bundle2.putString("patientInfo", JSON.toJSONString(mPatientInfoBean));
        PatientFollowListFragment fragment2 = new PatientFollowListFragment();
        fragment2.setArguments(bundle2);
        mFragments.add(fragment2);

        DetailPagerAdapter adapter = new DetailPagerAdapter((FragmentActivity) context, mFragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        if (tabBuilder != null) {
            tabBuilder = null;
        }
        tabBuilder = mTabSegment.tabBuilder();
        if (mTabSegment.getTabCount() <= 0) {
            tabBuilder.setColor(getResources().getColor(R.color.app_item_title),
                    getResources().getColor(R.color.app_color_theme_1));
            mTabSegment.setIndicator(new QMUITabIndicator(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.bg_indicator)), false, true));
            mTabSegment.addTab(tabBuilder
                    .setText("健康信息")
                    .setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(18))
                    .build(context));
            mTabSegment.addTab(tabBuilder
                    .setText("电子病历")
                    .setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(18))
                    .build(context));
            mTabSegment.addTab(tabBuilder
                    .setText("问诊记录")
                    .setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(18))
                    .build(context));
            mTabSegment.addTab(tabBuilder
                    .setText("随访记录")
                    .setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(18))
                    .build(context));
            mTabSegment.notifyDataChanged();
            mTabSegment.setMode(1);

            mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
                @Override
                public void onDoubleTap(int index) {
                    mTabSegment.clearSignCountView(index);
                }

                @Override
                public void onTabSelected(int index) {

                }

                @Override
                public void onTabUnselected(int index) {

                }

                @Override
                public void onTabReselected(int index) {

                }
            });
            mTabSegment.setupWithViewPager(viewpager);

        }

    }

    /**
     * 刷新患者信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent data) {
        // Any other message is ignored. A matching one reruns initNet, which rebuilds the header,
        // tags and pages.
        if (data.getMsg().equals("FreshPatientInfo")) {
            initNet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the prebuilt fragments by position instead of creating new ones. The list passed in
     * is used directly, so its size sets the page count.
     */
    class DetailPagerAdapter extends FragmentStateAdapter {
        private List<BaseFragment> fragmentList = new ArrayList<>();

        public DetailPagerAdapter(FragmentActivity fragmentActivity, List<BaseFragment> list) {
            super(fragmentActivity);
            fragmentList = list;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Hands out the instance held in the list, so each page is the fragment whose
            // arguments initTab or initTabIm set.
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }
    }

    /**
     * Insets each tag cell by 0.5dp, converted to pixels, on all four sides, so two neighbouring
     * tags end up 1dp apart.
     */
    class MarginDecoration extends RecyclerView.ItemDecoration {
        private int margin;

        public MarginDecoration(Context context) {
            margin = ScreenUtil.dip2px(context, 0.5f);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(margin, margin, margin, margin);
        }
    }
}
