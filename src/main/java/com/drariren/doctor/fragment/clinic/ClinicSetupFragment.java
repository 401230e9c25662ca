/*
 * Shows a doctor's service list with a colored status tag per service, plus two switches: one for
 * notices and one for an assistant. On creation it builds the views and listeners, then posts
 * three requests. The service list fills the adapter, and two status requests set each switch from
 * the server. Each user toggle posts the new state, and on failure the error handler flips the
 * switch back. The isFirstV and isFirstA flags link these paths: any code that sets a switch sets
 * its flag first, so the listener skips that one callback instead of posting.
 */
package com.drariren.doctor.fragment.clinic;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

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
import com.drariren.doctor.fragment.mine.PersonProvideInfoFragment;
import com.drariren.doctor.model.DoctorServiceBean;
import com.drariren.doctor.net.SimpleNetHandler;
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

public class ClinicSetupFragment extends BaseFragment {

    /**
     * Bound by ButterKnife.bind in onCreateView through ClinicSetupFragment_ViewBinding, and set
     * back to null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.sb_singWarn)
    SwitchButton sb_singWarn;
    @BindView(R.id.sb_singWarn_helper)
    SwitchButton sb_singWarn_helper;
    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;

    /**
     * Created empty in initView and given the appoint list by the initData callback, so it must
     * exist before that response arrives.
     */
    AppointAdapter mAppointAdapter;

    // Set when a switch is checked from the server state, so the next change callback is skipped
    private boolean isFirstA = false;
    /**
     * isFirstV guards sb_singWarn and isFirstA guards sb_singWarn_helper. The error handlers in
     * initView also set them before reverting a switch, so the revert itself posts nothing.
     */
    private boolean isFirstV = false;
    @Override
    protected View onCreateView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinical_setup, null, false);
        ButterKnife.bind(this, v);
        // Runs first because it creates mAppointAdapter, which the initData callback uses, and
        // attaches the switch listeners before the status responses set the flags. A flag set
        // while no listener is attached would stay set and swallow the user's first toggle.
        initView();
        initData();
        initToggleStatus();
        initToggleAStatus();
        return v;
    }

    /**
     * Posts to the service list endpoint, and SimpleCallback maps the response into
     * DoctorServiceBean. Only the appoint list is shown. A failure shows the error message as a
     * toast.
     */
    public  void initData() {
        HttpParam param = new HttpParam("/api/doctor/provide/open/mapListByDoctor")
                .json(true).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<DoctorServiceBean>() {
            @Override
            public void onSuccess(DoctorServiceBean data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                DataUtil.getSize2(data.getNotAppointList());

                // The adapter is replaced only when DataUtil.getSize2 returns true for this list;
                // otherwise it keeps whatever it held before.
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
     * Reads the stored notice state from a JSON string body. When noticeOpenStatus is true,
     * isFirstV is set before checking the switch, so the listener's callback returns early and
     * nothing is posted back. A missing or non-boolean key makes getBoolean throw JSONException,
     * which is only printed and leaves the switch as it was. A null body is skipped the same way.
     */
    private void initToggleStatus() {
        HttpParam param = new HttpParam("/api/doctor/getDoctorNoticeStatus")
                .json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                if (data != null) {
                    try {
                        JSONObject object = new JSONObject(data);
                        boolean open = object.getBoolean("noticeOpenStatus");
                        if (open) {
                            isFirstV = true;
                            sb_singWarn.setChecked(true);
                        } else {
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
     * Same flow as initToggleStatus for the assistant switch, reading the isOpen key and using
     * isFirstA.
     */
    private void initToggleAStatus() {
        HttpParam param = new HttpParam("/api/doctor/assistant/doctor/relation/getAssistantStatus")
                .json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                if (data != null) {
                    try {
                        JSONObject object = new JSONObject(data);
                        boolean open = object.getBoolean("isOpen");
                        if (open) {
                            isFirstA = true;
                            sb_singWarn_helper.setChecked(true);
                        } else {
                            sb_singWarn_helper.setChecked(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs on every success, including a null body or a JSON failure.
                Log.i("ClinicSetupFragment", headers.toString());
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                Log.i("ClinicSetupFragment", String.valueOf(error.getMessage()));
            }
        });
    }


    private void initView() {
        mTopbar.setTitle("诊费设置");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        sb_singWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback fires both for user toggles and for programmatic setChecked calls,
                // and this flag tells them apart. Example: the server reports on, so isFirstV
                // becomes true and setChecked(true) runs; the callback then clears the flag and
                // returns without posting.
                if (isFirstV) {
                    isFirstV = false;
                    return;
                }
                // The new state is sent under isOpen as the string "true" or "false".
                HttpParam param = new HttpParam("/api/doctor/modifyNoticeStatus")
                        .param("isOpen", "" + isChecked)
                        .json(true).post();
                HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);

                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showToast(error.getMessage());
                            // A switch turned on is turned off again without a new post. An
                            // error with an empty message leaves a switch turned on as toggled.
                            if (isChecked) {
                                isFirstV = true;
                                sb_singWarn.setChecked(false);
                            }
                        }
                        // A failed attempt to turn the switch off is always undone, whatever the
                        // message: if the switch is still off, the flag is set and it is turned
                        // back on. Example: the user turns it off and the request fails with an
                        // empty message, so the switch returns to on and no second request is
                        // made.
                        if (!isChecked && !sb_singWarn.isChecked()) {
                            isFirstV = true;
                            sb_singWarn.setChecked(true);
                        }

                    }
                });
            }
        });

        // Mirror of the notice listener for the assistant switch, posting to OpenAndClose and
        // guarded by isFirstA.
        sb_singWarn_helper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isFirstA) {
                    isFirstA = false;
                    return;
                }
                HttpParam param = new HttpParam("/api/doctor/assistant/doctor/relation/OpenAndClose")
                        .param("isOpen", "" + isChecked)
                        .json(true).post();
                HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showToast(error.getMessage());
                            // Same as the notice switch: turned off again without a new post.
                            if (isChecked) {
                                isFirstA = true;
                                sb_singWarn_helper.setChecked(false);
                            }
                        }
                        // As with the notice switch, a failed turn-off is reverted whatever the
                        // message.
                        if (!isChecked && !sb_singWarn_helper.isChecked()) {
                            isFirstA = true;
                            sb_singWarn_helper.setChecked(true);
                        }

                    }
                });
            }
        });

        mAppointAdapter = new AppointAdapter(null);
        mRvPerson.setLayoutManager(new LinearLayoutManager(context));
        mRvPerson.setAdapter(mAppointAdapter);

    }

    /**
     * Builds a stroke color list with two entries, selected+enabled and enabled, both mapped to
     * the same color. The tag border therefore has that one color whether or not the tag is
     * selected. Example: passing the resolved app_tag_fail color gives app_tag_fail in both
     * entries.
     */
    private ColorStateList createColorStateList(int normal) {
        int[] colors = new int[]{normal, normal};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * Binds each AppointListBean to an item_service_set row. A row shows the name, description,
     * image and a status tag whose border and text color follow authStatus. Clicking a row either
     * shows a waiting dialog or opens the detail screen.
     */
    class AppointAdapter extends BaseQuickAdapter<DoctorServiceBean.AppointListBean, BaseViewHolder> {

        public AppointAdapter(List<DoctorServiceBean.AppointListBean> data) {
            super(R.layout.item_service_set, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, final DoctorServiceBean.AppointListBean item) {
            helper.setText(R.id.tv, item.getName())
                    .setText(R.id.tv2, item.getDescription());
            ImageLoader.getInstance().displayImage(helper.getView(R.id.iv), item.getImage());
            QMUIRoundButton tv_tag = helper.getView(R.id.tv_tag);
            // The cast assumes the tag's background is a QMUIRoundButtonDrawable. Its stroke is
            // changed on that drawable, which is then set back on the tag.
            QMUIRoundButtonDrawable roundButtonDrawable = (QMUIRoundButtonDrawable) tv_tag.getBackground();
            tv_tag.setText(item.getAuthStatusStr());
            // Status 0 and 2 use app_tag_fail, 3 uses app_tag_audit, and 1 uses app_tag_success
            // unless paused is true. Boolean.TRUE.equals treats a null paused as not paused. Any
            // other status leaves the stroke and text color as the row's previous binding set
            // them.
            if (item.getAuthStatus() == 0) {
                roundButtonDrawable.setStrokeData(1, createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
            } else if (item.getAuthStatus() == 1) {
                if (Boolean.TRUE.equals(item.getPaused())) {
                    roundButtonDrawable.setStrokeData(1, createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                    tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
                } else {
                    roundButtonDrawable.setStrokeData(1, createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_success)));
                    tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_success));
                }
            } else if (item.getAuthStatus() == 2) {
                roundButtonDrawable.setStrokeData(1, createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_fail)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_fail));
            } else if (item.getAuthStatus() == 3) {
                roundButtonDrawable.setStrokeData(1, createColorStateList(ContextCompat.getColor(getContext(), R.color.app_tag_audit)));
                tv_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.app_tag_audit));
            }
            tv_tag.setBackground(roundButtonDrawable);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is dropped whenever CommonUtil.onClick() returns true.
                    if (CommonUtil.onClick()) {
                        return;
                    }


                    // Status 3 only shows a dialog with a cancel action and does not navigate.
                    // Every other status opens the detail screen.
                    if (item.getAuthStatus() == 3){
                        new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setTitle("服务正在审核，请耐心等待")
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .setMessage("")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    } else {
                        // The item is serialized by GsonUtils into a JSON string under the key
                        // "data". HolderActivity.of turns that bundle and
                        // PersonProvideInfoFragment.class into the intent that is started, so the
                        // screen receives a snapshot of the row rather than the row object.
                        Bundle bundle = new Bundle();
                        String json = GsonUtils.toJsonString(item);
                        bundle.putString("data", json);
                        Intent intent = HolderActivity.of(getContext(), PersonProvideInfoFragment.class, bundle);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
