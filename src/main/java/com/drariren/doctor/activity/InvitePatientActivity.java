/*
 * Invites contacts from the phone's address book. The contact list arrives as the "phoneUsers"
 * extra and is posted as JSON to the address-book endpoint. The reply is split into two lists.
 * Contacts already on the platform fill the top RecyclerView under the header view, and
 * unregistered contacts fill the bottom RecyclerView after the footer view, both inside one
 * continuous nested-scroll layout. Typing in the search box filters both adapters. EventBus
 * RefreshDataEvent messages show or hide the header and footer.
 */
package com.drariren.doctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.PatientHasJoinedAdapter;
import com.drariren.doctor.adaptor.PatientNotJoinedAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.AddressBookBean;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.module.PhoneBean;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopDelegateLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitePatientActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.coordinator)
    QMUIContinuousNestedScrollLayout mCoordinatorLayout;
    private QMUIContinuousNestedTopRecyclerView mTopRecyclerView;
    private RecyclerView mRecyclerView;
    private QMUIContinuousNestedTopDelegateLayout mTopDelegateLayout;
    private View headerView;
    private View footerView;
    /**
     * Both lists are replaced by the lists from the server reply in initData.
     */
    private List<AddressBookBean.PlatformListBean> mPlatformListBeans = new ArrayList<>();
    private List<AddressBookBean.UnregisteredListBean> mUnregisteredListBeans = new ArrayList<>();
    /**
     * These stay null until the matching list comes back non-empty. The search watcher relies on
     * that.
     */
    private PatientHasJoinedAdapter mHasJoinedAdapter;
    private PatientNotJoinedAdapter mNotJoinedAdapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManager1;
    private AddressBookBean mAddressBookBean = new AddressBookBean();
    private List<PhoneBean> phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_invite_patient, null, false);
        // Binding must happen before initView, which uses topbar and mEditSearch.
        ButterKnife.bind(this, view);
        setContentView(view);
        // The list put here by InvitePatientChooseActivity.
        phone = (List<PhoneBean>) getIntent().getSerializableExtra("phoneUsers");
        // The order matters. initView inflates headerView and footerView, which initList attaches.
        // initList creates both RecyclerViews, which initData later fills when the reply to
        // getData arrives.
        initView();
        initList();
        getData(phone);
    }

    private void initList() {
        mTopDelegateLayout = new QMUIContinuousNestedTopDelegateLayout(context);
        mTopDelegateLayout.setBackgroundColor(Color.WHITE);
        mTopRecyclerView = new QMUIContinuousNestedTopRecyclerView(context);
        // Within the top area, the header sits above the top RecyclerView and the footer below it.
        // The footer therefore appears just before the bottom list.
        mTopDelegateLayout.setHeaderView(headerView);
        mTopDelegateLayout.setFooterView(footerView);
        mTopDelegateLayout.setDelegateView(mTopRecyclerView);

        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setBehavior(new QMUIContinuousNestedTopAreaBehavior(context));
        // The top behavior lets the top area scroll away before the bottom RecyclerView takes
        // over, so both lists scroll as one.
        mCoordinatorLayout.setTopAreaView(mTopDelegateLayout, lp);

        mRecyclerView = new QMUIContinuousNestedBottomRecyclerView(context);
        CoordinatorLayout.LayoutParams lp2 = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp2.setBehavior(new QMUIContinuousNestedBottomAreaBehavior());
        // The bottom list gets its own RecyclerView, which initData fills with the unregistered
        // contacts.
        mCoordinatorLayout.setBottomAreaView(mRecyclerView, lp2);


    }

    public void initView() {
        topbar.setTitle("邀请患者");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapters exist only once the matching list came back non-empty
                if (mHasJoinedAdapter != null) {
                    mHasJoinedAdapter.getFilter().filter(s.toString());
                }
                if (mNotJoinedAdapter != null) {
                    mNotJoinedAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        headerView = View.inflate(context, R.layout.ll_patient_has_joined, null);
        footerView = View.inflate(context, R.layout.ll_patient_not_joined, null);
        // Registered here and unregistered in onDestroy. Without the unregister, the bus would
        // keep a reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        if (event.getMsg().equals("PatientHasJoinedAdapter")) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (event.getMsg().equals("PatientHasJoinedAdapter0")) {
            headerView.setVisibility(View.GONE);
        }
        if (event.getMsg().equals("PatientNotJoinedAdapter")) {
            footerView.setVisibility(View.VISIBLE);
        }
        if (event.getMsg().equals("PatientNotJoinedAdapter0")) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void getData(List<PhoneBean> phone) {
        // The contact list is sent as a JSON POST body under the key "addressBookList".
        HttpParam param = new HttpParam(UrlConfig.ADDRESS_BOOK).param("addressBookList", phone).json(true).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<AddressBookBean>() {
            @Override
            public void onSuccess(AddressBookBean data, Map<String, String> header) {
                super.onSuccess(data, header);
                mAddressBookBean = data;
                initData(mAddressBookBean);
            }

            @Override
            public void onError(Error error, Map<String, String> header) {
                super.onError(error, header);
                // The error path must stop the progress indicator itself, because on success
                // initData does it.
                stopProgress();
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    /**
     * A null or empty list leaves that section's adapter null and hides its header or footer. A
     * non-empty list gets an adapter and a layout manager on its RecyclerView. For example, a
     * reply with 3 platform contacts and none unregistered shows only the top section.
     */
    public void initData(AddressBookBean addressBookBean) {
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager1 = new LinearLayoutManager(context);
        if (addressBookBean.getPlatformList() != null && addressBookBean.getPlatformList().size() > 0) {
            mPlatformListBeans = addressBookBean.getPlatformList();
            mHasJoinedAdapter = new PatientHasJoinedAdapter(context, mPlatformListBeans);
            mTopRecyclerView.setLayoutManager(mLayoutManager);
            mTopRecyclerView.setAdapter(mHasJoinedAdapter);

        } else {
            headerView.setVisibility(View.GONE);
        }
        if (addressBookBean.getUnregisteredList() != null && addressBookBean.getUnregisteredList().size() > 0) {
            mUnregisteredListBeans = addressBookBean.getUnregisteredList();
            mNotJoinedAdapter = new PatientNotJoinedAdapter(context, mUnregisteredListBeans);
            mRecyclerView.setLayoutManager(mLayoutManager1);
            mRecyclerView.setAdapter(mNotJoinedAdapter);
        } else {
            footerView.setVisibility(View.GONE);
        }
        // Stops progress after both sections are set up, whichever branches ran.
        stopProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
