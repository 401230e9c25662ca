/*
 * Shows one clinic service, given by the id argument, with its image, name, description, an on/off
 * switch and a list of doctors with prices. initData runs on every resume; it posts the id with
 * the stored room id to load the info, then sets the switch from the paused flag. When the user
 * changes the switch, an open/close request is posted. If that request fails, the switch is
 * flipped back, with isOne raised so the listener ignores the flip. The fee settings button opens
 * ClinicFeeSetFragment only while the switch is on.
 */
package com.drariren.doctor.fragment.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.MyClinicInfoBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.switchbutton.SwitchButton;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.List;
import java.util.Map;

public class ClinicServiceFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.iv)
    QMUIRadiusImageView mIv;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.sb_switch)
    SwitchButton mSbSwitch;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv2)
    TextView mTv2;

    // Set while the switch is being checked from loaded data, so that change is not sent back
    private boolean isOne;
    ListAdapter mLiAdapter;
    /**
     * Service id from the arguments. It is sent as provideId with each request and passed on to
     * the fee settings screen.
     */
    private String id;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_service, null, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means the screen shows current data whenever it returns to the
        // front, such as after the fee settings screen closes.
        initData();
    }

    @OnClick(R.id.btn_set)
    void btnfeeSet() {
        // Fee settings can only be opened while the service switch is on.
        if (mSbSwitch.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            // The id bundle and the fragment class go to HolderActivity.of, and the returned
            // intent is started.
            Intent intent = HolderActivity.of(getContext(), ClinicFeeSetFragment.class, bundle);
            getContext().startActivity(intent);
        } else {
            ToastUtils.showToast("请开启服务");
        }

    }

    private void initView() {
        Bundle bundle = getArguments();
        // getArguments must not return null here; a missing id becomes an empty string.
        this.id = bundle.getString("id", "");

        mTopbar.setTitle("诊室服务");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        mLiAdapter=new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mLiAdapter);
        mSbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // A change made by code with isOne set ends here: the flag is reset and nothing is
                // sent.
                if (isOne) {
                    isOne = false;
                } else {
                    // The request names only the service and the room, not the new switch state.
                    HttpParam param = new HttpParam("/api/doctor/room/provide/open/openAndClose")
                            .param("provideId", id)
                            .param("roomId", AppPreferenceManager.getInstance().getRoomId())
                            .json(true)
                            .post();

                    HttpTask.with(this)
                            .param(param)
                            .netHandle(new SimpleNetHandler())
                            .request(new SimpleCallback<String>() {
                                @Override
                                public void onSuccess(String str, Map<String, String> headers) {
                                    // Success needs no further step, since the switch already
                                    // shows the new state.
                                    super.onSuccess(str, headers);
                                }

                                @Override
                                public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                    super.onError(error, headers);
                                    // Rolls back only if the switch still shows the state this
                                    // request was for; if the user has toggled again since, it is
                                    // left alone. Example: the user turns it on and the request
                                    // fails while it is still on, so isOne is set and the switch
                                    // is turned off without a second request.
                                    if (mSbSwitch.isChecked() == isChecked) {
                                        isOne = true;
                                        mSbSwitch.setChecked(!isChecked);
                                    }
                                }
                            });
                }
            }
        });

    }

    public void initData() {
        HttpParam param = new HttpParam("/api/doctor/room/provide/open/findRoomInfo")
                .param("provideId", id)
                .param("roomId", AppPreferenceManager.getInstance().getRoomId())
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<MyClinicInfoBean>() {
                    @Override
                    public void onSuccess(MyClinicInfoBean t, Map<String, String> headers) {
                        super.onSuccess(t, headers);
                        ImageLoader.getInstance().displayImage(mIv,t.getImage());
                        mTv.setText(t.getName());
                        mTv2.setText(t.getDescription());
                        // The switch is set on when the service is not paused and off when it is
                        // paused. isOne is raised first, only when the state changes, so the
                        // listener skips this change.
                        if(mSbSwitch.isChecked() != !t.isIsPaused()){
                            isOne = true;
                            mSbSwitch.setChecked(!t.isIsPaused());
                        }
                        // The doctor list replaces the adapter data only when DataUtil.idNotNull
                        // accepts it; otherwise the earlier rows stay.
                        if (DataUtil.idNotNull(t.getDoctorList())) {
                            mLiAdapter.setNewInstance(t.getDoctorList());
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    class ListAdapter extends BaseQuickAdapter<MyClinicInfoBean.DoctorListBean, BaseViewHolder> {

        public ListAdapter(List<MyClinicInfoBean.DoctorListBean> data) {
            super(R.layout.item_clinic_doctor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyClinicInfoBean.DoctorListBean s) {
            ImageLoader.getInstance().displayImage((ImageView)helper.getView(R.id.iv),s.getAvatar(),R.mipmap.ic_touxiang);
            // Each row shows the doctor's avatar, name, department and title, plus the visit
            // amount with the currency sign in front.
            helper.setText(R.id.tv_name, s.getDoctorName()).setText(R.id.tv_dept, s.getDeptName()).setText(R.id.tv_tag, s.getTechnicalTitles()).setText(R.id.tv_price,getContext().getResources().getString(R.string.rmb)+ s.getVisitAmount());
        }
    }
}
