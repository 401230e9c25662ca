/*
 * Shows the doctors of the current consult room in collapsible department groups, and lets the
 * user invite or remove members. onCreateView binds the views, builds the outer list, then
 * requests the grouped list for the room id kept in AppPreferenceManager. Each group row gets its
 * own nested MemberAdapter over that group's doctors. Long-pressing a non-master doctor asks for
 * confirmation and then calls deleteMember, whose success reloads the whole list through initData.
 * initView must set the outer adapter before initData's callback uses it.
 */
package com.drariren.doctor.fragment.clinic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.RoomDoctorListBean;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.roundview.RoundTextView;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;
import java.util.Map;

public class ClinicMemberDoctorFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Created empty in initView. Every later update from initData replaces or clears its data
     * rather than building a new adapter.
     */
    ListAdapter mListAdapter;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_member, null, false);
        // Binding must happen before initView and initData, because both read the bound top bar
        // and list fields.
        ButterKnife.bind(this, view);
        // initView runs first so that mListAdapter exists by the time the list response arrives.
        initView();
        initData();
        return view;
    }

    @OnClick(R.id.btn_invitation)
    void btnInvitation() {
        // Opens the invitation screen through HolderActivity and starts it from the fragment's
        // context.
        Intent intent = HolderActivity.of(getContext(), ClinicInvitationMemberFragment.class);
        getContext().startActivity(intent);
    }

    private void initView() {
        mTopbar.setTitle("诊室成员");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // Starts with no data; rows appear only after the response handled in initData.
        mListAdapter = new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mListAdapter);
    }

    public void initData() {

        // The stored room id selects which room's members are listed, and deleteMember sends the
        // same id.
        String id = AppPreferenceManager.getInstance().getRoomId();
        HttpParam param = new HttpParam("/api/core/room/doctor/findRoomDoctorList")
                .param("id", id)
                .json(true).post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // An empty body and a parsed list that fails DataUtil.idNotNull end in the
                        // same state: no rows and the no-data placeholder.
                        if (!TextUtils.isEmpty(data)) {
                            List<RoomDoctorListBean> roomDoctorListBeans = JSON.parseArray(data, RoomDoctorListBean.class);
                            if (DataUtil.idNotNull(roomDoctorListBeans)) {
                                // setNewInstance replaces the whole data set, so a reload after a
                                // deletion shows the fresh list instead of appending to the old
                                // one.
                                mListAdapter.setNewInstance(roomDoctorListBeans);
                            } else {
                                mListAdapter.setList(null);
                                mListAdapter.setEmptyView(getEmptyDataView());
                            }
                        } else {
                            mListAdapter.setList(null);
                            mListAdapter.setEmptyView(getEmptyDataView());
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // On failure the current rows stay as they were and only the error message
                        // is shown.
                        ToastUtils.showToast(error.getMessage());
                    }

                });

    }

    private View getEmptyDataView() {
        // Inflated against mRv without attaching, so the placeholder gets the list's layout
        // params. Each call makes a new view.
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return view;
    }


    /**
     * Outer list: one row per department group, and each row holds its own nested list of doctors.
     */
    class ListAdapter extends BaseQuickAdapter<RoomDoctorListBean, BaseViewHolder> {

        public ListAdapter(List<RoomDoctorListBean> listBeans) {
            super(R.layout.item_clinic_doctor_first, listBeans);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RoomDoctorListBean roomDoctorListBean) {
            // Holders are not reused for other positions, so a row's expansion state and arrow
            // rotation stay with that row and do not show up on another group.
            baseViewHolder.setIsRecyclable(false);
            // The header is the department name followed by the count in brackets; for example,
            // getNum of 3 gives Name(3).
            baseViewHolder.setText(R.id.title, roomDoctorListBean.getDeptName() +"("+roomDoctorListBean.getNum()+")");
            RelativeLayout head = baseViewHolder.getView(R.id.head);
            RecyclerView rvChild = baseViewHolder.getView(R.id.rv_child);
            // Each bind starts the group collapsed and attaches a fresh nested adapter over the
            // group's doctor list.
            rvChild.setVisibility(View.GONE);
            rvChild.setLayoutManager(new LinearLayoutManager(getContext()));
            rvChild.setAdapter(new MemberAdapter(roomDoctorListBean.getBusConsultRoomDoctorVoList()));
            // Tapping the header expands or collapses the member list
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvChild.getVisibility() == View.VISIBLE) {
                        rvChild.setVisibility(View.GONE);
                    } else {
                        rvChild.setVisibility(View.VISIBLE);
                    }
                    // The arrow follows the visibility just set, so it stays in step with the list
                    // after repeated taps.
                    setArrowSpin(baseViewHolder, rvChild.getVisibility() == View.VISIBLE);

                }
            });


        }

        /**
         * Rotates the row's arrow over 200 ms with a decelerating curve: to 180 degrees when open
         * and back to 0 when closed. Rotation is absolute, so repeating the same state leaves the
         * arrow where it is.
         */
        private void setArrowSpin(BaseViewHolder helper, boolean isOpen) {
            ImageView im = helper.getView(R.id.iv);
            if (isOpen) {
                ViewCompat.animate(im).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                ViewCompat.animate(im).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            }
        }

    }

    /**
     * Inner list for one group: avatar, name, title and department for each doctor, plus a badge
     * shown only for the master.
     */
    class MemberAdapter extends BaseQuickAdapter<RoomDoctorListBean.BusConsultRoomDoctorVoListBean, BaseViewHolder> {

        public MemberAdapter(List<RoomDoctorListBean.BusConsultRoomDoctorVoListBean> listBeans) {
            super(R.layout.item_clinic_doctor_member, listBeans);
        }

        @Override
        protected void convert(BaseViewHolder holder, RoomDoctorListBean.BusConsultRoomDoctorVoListBean member) {
            ImageLoader.getInstance().displayImage(((ImageView) holder.getView(R.id.iv)), member.getAvatar(), R.mipmap.ic_touxiang);
            holder.setText(R.id.tv_name, member.getDoctorName())
                    .setText(R.id.tv_tag, member.getTechnicalTitles())
                    .setText(R.id.tv_dept,member.getDeptName());
            RoundTextView tv_create = holder.getView(R.id.tv_create);
            // Read once per bind and used by both the badge visibility and the long-press check
            // below.
            boolean isMaster= member.isIsMaster();
            if (isMaster){
                tv_create.setVisibility(View.VISIBLE);
            }else {
                tv_create.setVisibility(View.GONE);
            }
            // The clinic creator cannot be removed
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed, and no dialog opens.
                    if (isMaster){return false;}

                    // Nothing is removed until the user confirms. The second action is styled as
                    // negative and is the only path to deleteMember.
                    new QMUIDialog.MessageDialogBuilder(context)
                            .setMessage("是否删除诊室成员？")
                            .setSkinManager(QMUISkinManager.defaultInstance(context))
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();

                                }
                            })
                            .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Dismisses first, then sends the request; the list changes
                                    // only after the server reports success.
                                    deleteMember(member.getDoctorId());
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                    // Consumes the long press once the dialog is shown.
                    return true;
                }
            });

        }

    }

    /**
     * Removes one doctor from the current room by posting the doctor id together with the stored
     * room id. On success the full list is fetched again instead of removing the row locally, so
     * group counts come back from the server. On error the list is left untouched and the message
     * is toasted.
     */
    private void deleteMember(String doctorId) {
        HttpParam param = new HttpParam("/api/core/room/doctor/delete")
                .param("doctorId", doctorId)
                .param("roomId", AppPreferenceManager.getInstance().getRoomId())
                .json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        initData();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }

                });

    }
}
