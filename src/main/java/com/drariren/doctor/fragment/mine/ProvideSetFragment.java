/*
 * Runs a settings screen with two lists of services loaded from the server and four switches whose
 * states are read from the server and written back to it. onCreateView inflates the layout, binds
 * the views, and attaches adapters and switch listeners once. Each onResume then fires four
 * independent requests that refill the lists and set the switches. A user change of a switch posts
 * a request, and an error that carries a message can turn the switch back. Four boolean fields
 * mute the change events the code causes itself, so loaded states and reverts are not posted back
 * to the server.
 */
package com.drariren.doctor.fragment.mine;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorServiceBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.switchbutton.SwitchButton;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvideSetFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    /**
     * Shows the notAppointList items through NotAppointAdapter, which initView attaches.
     */
    @BindView(R.id.rv_qiangdan)
    RecyclerView mRvQiangdan;
    /**
     * Shows the appointList items through AppointAdapter.
     */
    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;

    /**
     * Notice switch. initToggleStatus loads its state and a change is posted to
     * modifyNoticeStatus.
     */
    @BindView(R.id.sb_switch)
    SwitchButton sb_singWarn;

    /**
     * Assistant switch. initToggleAStatus loads its state and a change is posted to OpenAndClose.
     */
    @BindView(R.id.sb_singWarn_helper)
    SwitchButton sb_singWarn_helper;

    /**
     * Initial state comes from transferOpen in initDoctor, and a change posts openType 2.
     */
    @BindView(R.id.sb_zhuanzhen)
    SwitchButton transferSwitch;
    /**
     * Initial state comes from tripartiteOpen in initDoctor, and a change posts openType 1.
     */
    @BindView(R.id.sb_switch11)

    SwitchButton tripartiteSwitch;
    // Flags used to ignore the check change caused by applying the loaded initial state
    private boolean isFirstA=false;
    /**
     * When true, the assistant switch listener drops exactly one event and clears the flag.
     */
    private boolean isFirstB=false;
    /**
     * Opposite sense to isFirstA and isFirstV: the transfer listener drops an event while this is
     * false and then sets it true. It starts false, so the first event after creation is dropped.
     */
    private boolean isFirstC=false;
    /**
     * When true, the notice switch listener drops exactly one event and clears the flag.
     */
    private boolean isFirstV=false;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_service_set, null, false);
        // Binding has to come before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        initData();
        initDoctor();
        initToggleAStatus();
        initToggleStatus();
    }

    /**
     * Runs once per created view. Adapters start with no data, and the listeners are attached
     * before any state loads, so the loaders' setChecked calls reach these listeners and must be
     * muted by the flags.
     */
    private void initView() {
        mTopbar.setTitle("问诊管理");
        mTopbar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mNotAppointAdapter = new NotAppointAdapter(null);
        mRvQiangdan.setLayoutManager(new LinearLayoutManager(context));
        mRvQiangdan.setAdapter(mNotAppointAdapter);

        mAppointAdapter = new AppointAdapter(null);
        mRvPerson.setLayoutManager(new LinearLayoutManager(context));
        mRvPerson.setAdapter(mAppointAdapter);
        // A change posts isOpen as the string "true" or "false". The check only mutes a change
        // made by initToggleStatus when it switches this on, or by the revert after an error.
        sb_singWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if(isFirstV){
                    isFirstV= false;
                    return;
                }
                HttpParam param=new HttpParam("/api/doctor/modifyNoticeStatus").param("isOpen",""+isChecked+"").json(true).post();
                // Inside the anonymous listener, this refers to the listener and not to the
                // fragment.
                HttpTask.with(this).param(param)
                        .netHandle(new SimpleNetHandler())
                        .request(new SimpleCallback<String>() {
                            @Override
                            public void onSuccess(String data, Map<String, String> headers) {
                                super.onSuccess(data, headers);
                            }

                            @Override
                            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                super.onError(error, headers);
                                if (!TextUtils.isEmpty(error.getMessage())) {
                                    ToastUtils.showToast(error.getMessage());
                                    // The switch is turned back only when the error carries a
                                    // non-empty message. Without a message it keeps the state the
                                    // user chose.
                                    if (sb_singWarn.isChecked() == isChecked) {
                                        isFirstV = true;
                                        sb_singWarn.setChecked(!isChecked);
                                    }
                                }
                            }
                        });
            }
        });

        sb_singWarn_helper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Same muting as on the notice switch: a raised flag swallows one event and is
                // then cleared.
                if(isFirstA){
                    isFirstA=false;
                    return;
                }
                HttpParam param=new HttpParam("/api/doctor/assistant/doctor/relation/OpenAndClose").param("isOpen",""+isChecked+"").json(true).post();
                HttpTask.with(this).param(param)
                        .netHandle(new SimpleNetHandler())
                        .request(new SimpleCallback<String>() {
                            @Override
                            public void onSuccess(String data, Map<String, String> headers) {
                                super.onSuccess(data, headers);
                            }

                            @Override
                            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                super.onError(error, headers);
                                // As on the notice switch, only an error with a non-empty message
                                // shows a toast and reverts. The isChecked comparison skips the
                                // revert when the switch has already moved off the value that
                                // failed. Raising the flag first makes the listener drop the
                                // revert's event, so the revert posts nothing.
                                if (!TextUtils.isEmpty(error.getMessage())) {
                                    ToastUtils.showToast(error.getMessage());
                                    if (sb_singWarn_helper.isChecked() == isChecked) {
                                        isFirstA = true;
                                        sb_singWarn_helper.setChecked(!isChecked);
                                    }
                                }
                            }
                        });
            }
        });

        transferSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The flag stays false from creation until initDoctor gets non-null data, and
                // again right after an error revert. Until then one change is dropped with no
                // request, and dropping it sets the flag again.
                if(!isFirstB){
                    isFirstB=true;
                    return;
                }

                // Only openType 2 is sent, not isChecked, so switching on and switching off send
                // the same request.
                HttpParam param=new HttpParam("/api/doctor/doctorInfo/updateOpenStatus").param("openType",2).json(true).post();
                HttpTask.with(this).param(param)
                        .netHandle(new SimpleNetHandler())
                        .request(new SimpleCallback<String>() {
                            @Override
                            public void onSuccess(String data, Map<String, String> headers) {
                                super.onSuccess(data, headers);
                            }
                            @Override
                            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                super.onError(error, headers);
                                if (!TextUtils.isEmpty(error.getMessage())) {
                                    ToastUtils.showToast(error.getMessage());
                                    // Reverts only when the switch is on, so a failed switch-off
                                    // leaves it off. Lowering the flag first makes the listener
                                    // drop the revert's event and raise the flag again.
                                    if (transferSwitch.isChecked()) {
                                        isFirstB = false;
                                        transferSwitch.setChecked(false);
                                    }
                                }
                            }
                        });
            }
        });
        tripartiteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Same scheme as the transfer switch: while the flag is false one event is dropped
                // and the flag is set. After that each change posts openType 1 without the new
                // state.
                if(isFirstC==false){
                    isFirstC=true;
                }else {
                    HttpParam param = new HttpParam("/api/doctor/doctorInfo/updateOpenStatus").param("openType", 1).json(true).post();
                    HttpTask.with(this).param(param)
                            .netHandle(new SimpleNetHandler())
                            .request(new SimpleCallback<String>() {
                                @Override
                                public void onSuccess(String data, Map<String, String> headers) {
                                    super.onSuccess(data, headers);
                                }

                                @Override
                                public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                    super.onError(error, headers);
                                    if (!TextUtils.isEmpty(error.getMessage())) {
                                        ToastUtils.showToast(error.getMessage());
                                        // As with the transfer switch, only a switch that is on
                                        // gets turned back. The lowered flag mutes that revert.
                                        if (tripartiteSwitch.isChecked()) {
                                            isFirstC = false;
                                            tripartiteSwitch.setChecked(false);
                                        }
                                    }
                                }
                            });
                }

            }
        });
    }

    /**
     * Applies the two open states from the doctor info. If a state is on, setChecked(true) fires
     * the listener, which is still muted because its flag is false and then raises the flag. If a
     * state is off, no event happens, so the flag is raised directly. Either way the next user
     * change is sent. An off state never turns a switch off, so a switch already on from an
     * earlier load stays on.
     */
    private void initDoctor() {
        HttpParam param = new HttpParam(UrlConfig.DOCTORINFO).post();
        HttpTask.with("DOCTORINFO").param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<DoctorInfoBean>() {
            @Override
            public void onSuccess(DoctorInfoBean data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                if (data != null) {
                    if(data.getTripartiteOpen()){
                        tripartiteSwitch.setChecked(true);
                    }else {
                        isFirstC=true;
                    }
                    if(data.getTransferOpen()){
                        transferSwitch.setChecked(true);
                    }else {
                        isFirstB=true;
                    }
                }
            }
        });
    }

    /**
     * Created in initView and refilled by initData on each resume.
     */
    NotAppointAdapter mNotAppointAdapter;
    AppointAdapter mAppointAdapter;

    /**
     * Replaces a list only when DataUtil.getSize2 accepts it. Otherwise the adapter keeps what it
     * showed before, which is nothing on the first load. An error shows its message as a toast.
     */
    public void initData() {
        HttpParam param = new HttpParam("/api/doctor/provide/open/mapListByDoctor").json(true).post();

        // The fragment itself is passed as the net handler here, while the other requests use a
        // new SimpleNetHandler.
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<DoctorServiceBean>() {
                    @Override
                    public void onSuccess(DoctorServiceBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (DataUtil.getSize2(data.getNotAppointList())) {
                            mNotAppointAdapter.setNewInstance(data.getNotAppointList());
                        }
                        if (DataUtil.getSize2(data.getAppointList())) {
                            mAppointAdapter.setNewInstance(data.getAppointList());
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    /**
     * Binds appointList services into mRvPerson. A tap opens PersonProvideInfoFragment with the
     * item, unless the item is under review.
     */
    class AppointAdapter extends BaseQuickAdapter<DoctorServiceBean.AppointListBean, BaseViewHolder> {
        public AppointAdapter(List<DoctorServiceBean.AppointListBean> data) {
            super(R.layout.item_service_set, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DoctorServiceBean.AppointListBean item) {
            helper.setText(R.id.tv, item.getName())
                    .setText(R.id.tv2, item.getDescription());
            ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), item.getImage());
              QMUIRoundButton tv_tag = (QMUIRoundButton)helper.getView(R.id.tv_tag);
              // The round button's own background drawable is changed in place and then set back
              // on the view.
              QMUIRoundButtonDrawable qmuiRoundButtonDrawable =(QMUIRoundButtonDrawable)tv_tag.getBackground();
            tv_tag.setText(item.getAuthStatusStr());
            if(item.getAuthStatus()==0){
                // A stroke width of 1 is given in each case, so only the color changes between
                // states.
                qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
            }else if (item.getAuthStatus() == 1) {
                if(Boolean.TRUE.equals(item.getPaused())){
                    qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                    tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
                }else {
                    qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_success)));
                    tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_success));
                }
            }else if (item.getAuthStatus()==2){
                qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
            }else if (item.getAuthStatus()==3){
                qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_audit)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_audit));
            }
            tv_tag.setBackground(qmuiRoundButtonDrawable);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When CommonUtil.onClick returns true, the tap does nothing.
                    if (CommonUtil.onClick())
                        return;
                    // Status 3 only shows a dialog, and its single action dismisses it.
                    if (item.getAuthStatus() == 3) {
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setTitle("服务正在审核，请耐心等待")
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .setMessage("")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create(R.style.QMUI_Dialog).show();
                    } else {
                        Bundle args = new Bundle();
                        // The whole item goes to the next screen as a JSON string under the key
                        // "data".
                        args.putString("data", GsonUtils.toJsonString(item));
                        Intent intent = HolderActivity.of(getContext(), PersonProvideInfoFragment.class, args);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Same binding and color rules as AppointAdapter, applied to notAppointList items. It differs
     * only in the dialog button text and in opening QuickProvideInfoFragment.
     */
    class NotAppointAdapter extends BaseQuickAdapter<DoctorServiceBean.NotAppointListBean, BaseViewHolder> {
        public NotAppointAdapter(List<DoctorServiceBean.NotAppointListBean> data) {
            super(R.layout.item_service_set, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, DoctorServiceBean.NotAppointListBean item) {
            helper.setText(R.id.tv, item.getName())
                    .setText(R.id.tv2, item.getDescription());
            ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), item.getImage());
            QMUIRoundButton tv_tag = (QMUIRoundButton)helper.getView(R.id.tv_tag);
            QMUIRoundButtonDrawable qmuiRoundButtonDrawable =(QMUIRoundButtonDrawable)tv_tag.getBackground();
            tv_tag.setText(item.getAuthStatusStr());
            if(item.getAuthStatus()==0){
                qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
            }else if (item.getAuthStatus() == 1) {
                if(Boolean.TRUE.equals(item.getPaused())){
                    qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                    tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
                }else {
                    qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_success)));
                    tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_success));
                }
            }else if (item.getAuthStatus()==2){
                qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
            }else if (item.getAuthStatus()==3){
                qmuiRoundButtonDrawable.setStrokeData(1,createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_audit)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_audit));
            }
            tv_tag.setBackgroundDrawable(qmuiRoundButtonDrawable);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.onClick())
                        return;
                    if (item.getAuthStatus() == 3) {
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setTitle("服务正在审核，请耐心等待")
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .setMessage("")
                                .addAction("我知道了", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create(R.style.QMUI_Dialog).show();
                    } else {
                        Bundle args = new Bundle();
                        args.putString("data", GsonUtils.toJsonString(item));
                        // Items whose status is not 3 open the quick-service screen, with the item
                        // passed as JSON under "data".
                        Intent intent = HolderActivity.of(getContext(), QuickProvideInfoFragment.class, args);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * Reads noticeOpenStatus from the reply's JSON. When it is true, the flag is raised only if
     * the switch is off, because only then does setChecked(true) flip it and fire the listener.
     * For example, switch off and reply true: the flag is set, the listener clears it and returns,
     * and nothing is posted. When it is false, the switch is turned off with no flag, so a switch
     * that was on makes the listener post isOpen false. A missing key or a non-boolean value
     * throws JSONException, which is printed and leaves the switch as it was.
     */
    private void initToggleStatus() {
        HttpParam param = new HttpParam("/api/doctor/getDoctorNoticeStatus")
                .json(true)
                .post();

        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data != null) {
                            try {
                                JSONObject json = new JSONObject(data);
                                if(json.getBoolean("noticeOpenStatus")){
                                    isFirstV=!sb_singWarn.isChecked();
                                    sb_singWarn.setChecked(true);
                                }else {
                                    sb_singWarn.setChecked(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                    }
                });
    }

    /**
     * Same steps as initToggleStatus, but for the assistant switch and the isOpen key. A false
     * value turns the switch off unmuted, which posts isOpen false if it was on.
     */
    private void initToggleAStatus() {
        HttpParam param = new HttpParam("/api/doctor/assistant/doctor/relation/getAssistantStatus")
                .json(true)
                .post();

        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);

                        if (data != null) {
                            try {
                                JSONObject json = new JSONObject(data);
                                if(json.getBoolean("isOpen")){
                                    isFirstA=!sb_singWarn_helper.isChecked();
                                    sb_singWarn_helper.setChecked(true);
                                }else {
                                    sb_singWarn_helper.setChecked(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Logs the reply headers after the switch has been set, including when
                        // data is null.
                        Log.i("ClinicSetupFragment", headers.toString());
                    }
                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        Log.i("ClinicSetupFragment", error.getMessage());
                    }
                });
    }
    /**
     * Both state entries hold the same color, so the stroke keeps one color whether or not the
     * enabled view is selected. The selected-and-enabled entry comes first because a
     * ColorStateList uses the first entry that matches.
     */
    private ColorStateList createColorStateList(int color) {
        int[] colors = new int[]{color, color};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected,android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        return new ColorStateList(states, colors);
    }
}
