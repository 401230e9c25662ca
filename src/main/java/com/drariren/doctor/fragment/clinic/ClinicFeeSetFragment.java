/*
 * Lets the user choose which of a room's doctors take part in a provided service and set each
 * one's visit fee, then posts that choice. onCreateView binds the views, then initView builds the
 * top bar and an empty adapter, and then initData fetches the doctor list for the provide id and
 * room id and fills the adapter. The rows edit the RoomDoctorBean objects held by the adapter in
 * place. Tapping a row flips its choice flag, and typing in the fee box writes the amount back.
 * onSave reads those same objects, copies the chosen ones into DoctorBean entries and posts them,
 * and a successful post pops the fragment.
 */
package com.drariren.doctor.fragment.clinic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.RoomDoctorBean;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClinicFeeSetFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Read from the arguments in initView, with an empty string when the key is absent, and sent
     * as provideId by both requests.
     */
    private String id;
    /**
     * Holds the beans that the row views edit and that onSave reads back, so it is the only copy
     * of the user's choices.
     */
    ListAdapter mliAdapter;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_fee_set, null, false);
        ButterKnife.bind(this, view);
        // initView must come first because it reads id and creates mliAdapter, and initData needs
        // both.
        initView();
        initData();
        return view;
    }

    private void initView() {
        this.id = getArguments().getString("id", "");
        mTopbar.setTitle("费用设置");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        Button button = mTopbar.addRightTextButton("保存", R.id.empty_button);
        button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.s_app_color_blue));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        // Starts with no data; rows appear only once initData's response is set on it.
        mliAdapter = new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mliAdapter);
    }

    private void onSave() {
        // Nothing is sent unless DataUtil.idNotNull accepts the adapter's list.
        if (DataUtil.idNotNull(mliAdapter.getData())) {
            List<DoctorBean> doctorList = new ArrayList<>();
            // Only chosen rows are copied, in row order: with three rows where rows 0 and 2 are
            // chosen, doctorList gets two entries and row 1's fee is not sent.
            for (int i = 0; i < mliAdapter.getData().size(); i++) {
                if (mliAdapter.getData().get(i).isIsChoice()) {
                    DoctorBean doctorBean = new DoctorBean();
                    // Concatenating with an empty string turns the id into text whatever its type.
                    doctorBean.setDoctorId(mliAdapter.getItem(i).getDoctorId() + "");
                    // This is the amount from the server or the last non-empty text the row's
                    // watcher stored.
                    doctorBean.setVisitAmount(mliAdapter.getItem(i).getVisitAmount());
                    doctorList.add(doctorBean);
                }
            }

            // JSON POST carrying the provide id, the room id from preferences and the chosen
            // doctors.
            HttpParam param = new HttpParam("/api/doctor/room/provide/open/insert")
                    .param("provideId", id)
                    .param("roomId", AppPreferenceManager.getInstance().getRoomId())
                    .param("doctorList", doctorList)
                    .json(true).post();
            HttpTask.with(this)
                    .param(param)
                    .netHandle(this)
                    .request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String s, Map<String, String> extra) {
                            super.onSuccess(s, extra);
                            popBackStack();
                        }

                        @Override
                        public void onError(Error error, Map<String, String> extra) {
                            super.onError(error, extra);
                            ToastUtils.showToast(error.getMessage());
                        }
                    });
        }
    }

    public void initData() {
        // Same provide id and room id as onSave, so the list shown is the one the save writes back
        // to.
        HttpParam param = new HttpParam("/api/doctor/room/provide/open/findDoctorList").param("provideId", id).param("roomId", AppPreferenceManager.getInstance().getRoomId()).json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> extra) {
                        super.onSuccess(s, extra);
                        // An empty body leaves the adapter as it was.
                        if (!TextUtils.isEmpty(s)) {
                            List<RoomDoctorBean> doctorBeans = JSON.parseArray(s, RoomDoctorBean.class);
                            if (DataUtil.idNotNull(doctorBeans)) {
                                mliAdapter.setNewInstance(doctorBeans);
                            } else {
                                // No parsed doctors: the list is cleared and the no-data layout is
                                // shown in its place.
                                mliAdapter.setList(null);
                                mliAdapter.setEmptyView(getEmptyDataView());
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> extra) {
                        super.onError(error, extra);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private View getEmptyDataView() {
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return view;
    }

    class ListAdapter extends BaseQuickAdapter<RoomDoctorBean, BaseViewHolder> {
        public ListAdapter(List<RoomDoctorBean> data) {
            super(R.layout.item_clinic_fee_set, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RoomDoctorBean s) {
            final CheckBox cbx = helper.getView(R.id.cbx);
            final EditText edFee = helper.getView(R.id.ed_fee);
            final TextView no1 = helper.getView(R.id.no1);
            cbx.setChecked(s.isIsChoice());

            // drop the watcher left from an earlier binding of this recycled view
            if (edFee.getTag() instanceof TextWatcher) {
                edFee.removeTextChangedListener((TextWatcher) edFee.getTag());
            }
            // The old watcher is removed before this, so loading this row's amount does not write
            // it into the bean the view showed before. The new watcher is added after it.
            edFee.setText(s.getVisitAmount());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s1) {
                    // Empty text is not stored, so clearing the box keeps the last non-empty
                    // amount. Deleting "50" one character at a time stores "5" and then keeps "5".
                    if (!TextUtils.isEmpty(s1.toString())) {
                        s.setVisitAmount(s1.toString());
                    }
                }
            };
            edFee.addTextChangedListener(watcher);
            // The tag keeps this watcher so the next bind of this view can find and remove it.
            edFee.setTag(watcher);

            // The fee box and no1 are shown only for chosen rows.
            if (s.isIsChoice()) {
                edFee.setVisibility(View.VISIBLE);
                no1.setVisibility(View.VISIBLE);
            } else {
                edFee.setVisibility(View.GONE);
                no1.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), s.getAvatar(), R.mipmap.ic_touxiang);
            helper.setText(R.id.tv_name, s.getDoctorName())
                    .setText(R.id.tv_dept, s.getDeptName())
                    .setText(R.id.tv_tag, s.getTechnicalTitles());
            // The checkbox is only set from the bean. A tap flips the bean's flag, and
            // notifyDataSetChanged rebinds every row so the checkbox and fee visibility follow it.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    s.setIsChoice(!s.isIsChoice());
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds just doctorId and visitAmount for each chosen row, as the entries of the doctorList
     * parameter.
     */
    class DoctorBean {
        private String doctorId;
        private String visitAmount;

        public DoctorBean() {
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getVisitAmount() {
            return visitAmount;
        }

        public void setVisitAmount(String visitAmount) {
            this.visitAmount = visitAmount;
        }
    }
}
