/*
 * Builds the screen where a doctor creates a three-party consultation group for a patient whose
 * details were saved earlier in SPManager. At startup it reads the main doctor and the patient
 * from shared preferences. The main doctor is shown as a fixed list header, and a footer opens the
 * doctor-picker web page. The picked doctor comes back through a RefreshDataEvent and is appended
 * to mGroupMembers, and the time dialog fills createTime and the time label. On the create button,
 * isValid checks the inputs and rebuilds doctorIds and mGroupName; createGroup then posts them as
 * JSON and closes the screen on success.
 */
package com.drariren.doctor.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.ShiftTimeDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.CDoctorInfoBean;
import com.drariren.doctor.util.JsonUtils;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.lib.wheelview.OnWheelClickListener;
import com.lib.wheelview.WheelAddress;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.rong.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 三方会诊--创建
 */
public class CBuildTripriteActivity extends BaseActivity
        implements OnWheelClickListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout    mTopbar;
    @BindView(R.id.qmbtn_buildG)
    QMUIRoundButton     qmbtn_buildG;
    @BindView(R.id.et_cbuildGroupName)
    EditText            et_cbuildGroupName;//创建会诊群名称
    @BindView(R.id.tv_cBuildTime)
    TextView            tv_cBuildTime;//创建时间
    @BindView(R.id.rlv_cclinic)
    RecyclerView        rlv_cclinic;
    @BindView(R.id.tv_matchPName)
    TextView            tv_matchPName;
    @BindView(R.id.tv_pGender)
    TextView            tv_pGender;
    @BindView(R.id.tv_pAge)
    TextView            tv_pAge;
    @BindView(R.id.tv_pDept)
    TextView            tv_pDept;

    //会诊医生ids
    private List<Long>                  doctorIds   = new ArrayList<>();
    /**
     * Handed to mAdapter as its data list, so rows added by addData or removed by swiping change
     * this same list; the code lets it hold at most one consultation doctor, since the main doctor
     * lives only in the header.
     */
    private List<CDoctorInfoBean>       mGroupMembers = new ArrayList<>();
    private BuildCDoctorAdapter         mAdapter;
    private Context                     mContext;
    private CDoctorInfoBean             mMainDoctorInfo;//主治医生信息
    private ShiftTimeDialog             mShiftTimeDialog;
    private String                      mGroupName;
    private String                      mPatientId;
    private String                      mMainDoctorId;
    private String                      createTime;
    /**
     * Full-precision form sent to the server as startTime; mShowFormat drops the seconds and is
     * used only for the on-screen label.
     */
    private SimpleDateFormat            mFormat             = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat            mShowFormat         = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private int                         mScreenWidth;
    private String                      consultId;//当前的会诊id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_abuild_triprite, null, false);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        // Order matters: initView loads mMainDoctorInfo before building the header, and initData
        // derives mMainDoctorId from it, so initData must run after initView.
        initTopbar();
        initView();
        initData();
    }

    private void initTopbar(){
        mTopbar.setTitle("三方会诊");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.qmbtn_buildG})
    public void onClickViewed(View v){
        switch (v.getId()){
            case R.id.qmbtn_buildG:
                // isValid also fills doctorIds and mGroupName, which createGroup reads, so the
                // request is sent only after a passing check.
                if (isValid()){
                    createGroup();//创建三方会诊
                }
                break;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // The message string signals that the web doctor picker has finished; the chosen doctor
        // itself is read as JSON from the "SP_ADD_CDOCTOR" preference.
        if (event.getMsg().equals("CBUILD_CLINIC_DOCTOR_INFO")){//选择医生结束返回刷新界面
            String userInfo = SPManager.sGetString("SP_ADD_CDOCTOR");
            //只允许有存在一位医生
            if (mGroupMembers.size() >= 1) {
                ToastUtils.showToast("只允许添加一位会诊医生");
                return;
            }
            if (!TextUtils.isEmpty(userInfo)) {
                CDoctorInfoBean mCdoctorInfo = JsonUtils.deserialize(userInfo, CDoctorInfoBean.class);
                //不能添加会诊医生是主治医生
                if (mMainDoctorInfo != null){
                    // Doctors are compared by their targetId string only; picking the main doctor
                    // is refused with the same message as a duplicate.
                    if (mCdoctorInfo.getTargetId().equals(mMainDoctorInfo.getTargetId())){
                        ToastUtils.showToast("该医生已加入会诊");
                        return;
                    }
                }
                //所邀请的医生是否是会诊医生
                if (mGroupMembers.size() > 0) {
                    for (CDoctorInfoBean infos : mGroupMembers) {
                        if (mCdoctorInfo.getTargetId().equals(infos.getTargetId())) {
                            ToastUtils.showToast("该医生已加入会诊");
                            return;
                        }
                    }
                }
                // Appends to mGroupMembers and refreshes the rows between the header and the
                // footer.
                mAdapter.addData(mCdoctorInfo);
            }
        }
    }




    @OnClick({R.id.tv_cBuildTime})
    public void onClickView(View v){
        switch (v.getId()){
            case R.id.tv_cBuildTime:
                // The dialog was created in initView with this activity as its listener, so
                // confirming a choice calls onOkClick.
                mShiftTimeDialog.show();
                break;
        }
    }




    /**
     * 选择时间确定回调
     */
    @Override
    public void onOkClick(WheelAddress address, int tag) {//选择时间确定回调
        //创建时间应该大于当前时间
        //创建时间的开始时间不能在今天的当前时间之前
        Calendar calendar = Calendar.getInstance();
        // Captured before the calendar is changed, as the reference point for the comparison
        // below.
        Date nowCalendar = calendar.getTime();
        // The wheel's day value is either "次日", meaning tomorrow, or anything else, which is
        // treated as today.
        if (address.getDay().equals("次日")) {//次日
            calendar.add(Calendar.DAY_OF_YEAR,1);
        }
        // Integer.valueOf throws NumberFormatException if the wheel text is not a plain decimal
        // number.
        int hour = Integer.valueOf(address.getHour());
        int min = Integer.valueOf(address.getMin());
        // Only hour and minute change; seconds and milliseconds keep the current values. Example:
        // at 14:30:20, choosing today 14:30 gives exactly the current instant, which the next
        // check rejects, while choosing 次日 09:00 gives tomorrow 09:00:20, which is accepted.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        Date nowSelectCDate = calendar.getTime();
        if (nowSelectCDate.getTime() <= nowCalendar.getTime()){
            ToastUtils.showToast("会诊时间要大于当前时间");
            return;
        }
        // Stored only for a later time; the value keeps the seconds carried over from the current
        // moment.
        createTime = mFormat.format(nowSelectCDate);
        String mSelectTimeDate = mShowFormat.format(nowSelectCDate);
        tv_cBuildTime.setText(mSelectTimeDate);
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * Checks in order the group name, the time label, the main doctor id and then at least one
     * member, showing a toast and returning false on the first failure. The time check reads the
     * label, which onOkClick fills only with a future time.
     */
    private boolean isValid(){
        String GroupName = et_cbuildGroupName.getText().toString().trim();
        String mBuildTime = tv_cBuildTime.getText().toString().trim();
        if (TextUtils.isEmpty(GroupName)){
            ToastUtils.showToast("请输入会诊名称");
            return false;
        }

        if (TextUtils.isEmpty(mBuildTime)){
            ToastUtils.showToast("请选择会诊时间");
            return false;
        }
        if (TextUtils.isEmpty(mMainDoctorId)){
            ToastUtils.showToast("未获取到主诊医生信息");
            return false;
        }
        //医生信息
        if (doctorIds.size() > 0){
            // Cleared on each call so that repeated presses do not pile up ids.
            doctorIds.clear();
        }
        // The main doctor id goes first, then each member with a non-empty targetId. For example,
        // main "12" and member "34" give [12, 34]. Long.valueOf throws NumberFormatException on an
        // id that is not numeric.
        doctorIds.add(Long.valueOf(mMainDoctorId));
        for (CDoctorInfoBean infos : mGroupMembers) {
            if (!TextUtils.isEmpty(infos.getTargetId())) {
                doctorIds.add(Long.valueOf(infos.getTargetId()));
            }
        }
        mGroupName = GroupName;
        // doctorIds and mGroupName are already updated when this check rejects; the next call
        // rebuilds them.
        if (mGroupMembers.size() < 1){
            ToastUtils.showToast("请选择最少一位会诊医生");
            return false;
        }
        return true;
    }



    private void initData(){
        mPatientId = SPManager.sGetString("SP_PATIENT_ID");
        consultId = SPManager.sGetString("SP_CONSULTID");
        // Null when no main doctor JSON was stored, in which case isValid refuses to create the
        // group.
        mMainDoctorId = mMainDoctorInfo != null ? mMainDoctorInfo.getTargetId() : null;
        tv_matchPName.setText(SPManager.sGetString("SP_PATIENT_NAME"));//患者姓名
        tv_pAge.setText(String.valueOf(SPManager.sGetInt("SP_PATIENT_AGE")));//患者年龄
        tv_pDept.setText(SPManager.sGetString("SP_DEPT_NAME"));//科别
        // An int turned into text is never empty: "1" shows 男, "2" shows 女, and any other value
        // leaves the label as the layout set it.
        String mGender = String.valueOf(SPManager.sGetInt("SP_PATIENT_GENDER"));
        if (!TextUtils.isEmpty(mGender)) {
            if (mGender.equals("1")) {
                tv_pGender.setText("男");
            } else if (mGender.equals("2")) {
                tv_pGender.setText("女");
            }
        }
    }

    private void initView(){
        mContext = this;
        // Must run before getHeaderView, which reads mMainDoctorInfo.
        initMainDoctorInfo();//初始化主诊医生信息
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_cclinic.setLayoutManager(layoutManager);
        mShiftTimeDialog = new ShiftTimeDialog(mContext, this);
        //顶部视图
        View headerView = getHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //底部视图
        View footerView = getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-member limit as in event(), checked here so the picker is not opened
                // when the slot is already taken.
                if (mGroupMembers.size() >= 1) {
                    ToastUtils.showToast("最多只能添加一位会诊医生");
                    return;
                }
                // The picker's result returns through the RefreshDataEvent handled in event().
                AppManager.getInstance().goWeb(mContext,WebUrlConfig.CHOICE_TRIPRITE_DOCTOR);
            }
        });
        //滑动删除
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            }
            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {}
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {}
            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder,
                                          float dX, float dY, boolean isCurrentlyActive) {
                // Paints the row's canvas red while it is being swiped, as a visual cue for
                // removal.
                canvas.drawColor(ContextCompat.getColor(mContext, R.color.app_color_red));
            }
        };
        mAdapter = new BuildCDoctorAdapter(mGroupMembers);
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        // Swiping a member row removes it from mGroupMembers, which frees the single slot for
        // another pick.
        mAdapter.getDraggableModule().setSwipeEnabled(true);//item滑动
        mAdapter.getDraggableModule().setOnItemSwipeListener(onItemSwipeListener);//滑动事件
        // START | END allows swiping in both horizontal directions.
        mAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);//横向滑动
        rlv_cclinic.setAdapter(mAdapter);
    }


    /**
     * Leaves mMainDoctorInfo null when the preference is empty, so the header keeps its layout
     * defaults and mMainDoctorId stays null.
     */
    private void initMainDoctorInfo(){
        String mJDoctorInfo = SPManager.sGetString("CDOTOR_DETAIL_INFO");//主诊医生信息
        if (!TextUtils.isEmpty(mJDoctorInfo)){
            mMainDoctorInfo = JsonUtils.deserialize(mJDoctorInfo, CDoctorInfoBean.class);
        }
    }


    /**
     * 顶部视图
     */
    private View getHeaderView(View.OnClickListener listener){
        // Reuses the member row layout so the main doctor looks like a list row, labelled "主诊医生"
        // instead of "会诊医生"; the listener passed in from initView does nothing.
        View views = LayoutInflater.from(mContext).inflate(R.layout.item_cbuild_clinic_group, null);
        if (mMainDoctorInfo != null){
            TextView tvDoctorName = (TextView) views.findViewById(R.id.tv_cDName);
            TextView tvDoctorDept = (TextView) views.findViewById(R.id.tv_cDDept);
            TextView tvDoctorTech = (TextView) views.findViewById(R.id.tv_cDTech);
            TextView tvDoctorOprate = (TextView) views.findViewById(R.id.tv_cdOperate);
            QMUIRadiusImageView qmivRadius = (QMUIRadiusImageView) views.findViewById(R.id.qmiv_cDHeader);
            if (!TextUtils.isEmpty(mMainDoctorInfo.getName())) {
                tvDoctorName.setText(mMainDoctorInfo.getName());
            }
            if (!TextUtils.isEmpty(mMainDoctorInfo.getDeptName())) {
                tvDoctorDept.setText(mMainDoctorInfo.getDeptName());
            }
            if (!TextUtils.isEmpty(mMainDoctorInfo.getTechnicalTitles())) {
                tvDoctorTech.setVisibility(View.VISIBLE);
                tvDoctorTech.setText(mMainDoctorInfo.getTechnicalTitles());
            }
            if (!TextUtils.isEmpty(mMainDoctorInfo.getAvatar())) {
                ImageLoader.getInstance().displayImage(qmivRadius, mMainDoctorInfo.getAvatar());
            }
            tvDoctorOprate.setText("主诊医生");
        }
        views.setOnClickListener(listener);
        return views;
    }
    /**
     * 添加视图
     */
    private View getFooterView(View.OnClickListener listener) {
        // Tapping this footer opens the doctor picker, but only while the list has no member yet.
        View views = LayoutInflater.from(mContext).inflate(R.layout.item_rc_cdtop_view, null);
        views.setOnClickListener(listener);
        return views;
    }

    /**
     * Binds each member with the same layout as the header. Empty fields keep the layout's values,
     * and the title view is made visible only when a title exists.
     */
    private class BuildCDoctorAdapter extends BaseQuickAdapter<CDoctorInfoBean, BaseViewHolder> implements DraggableModule{

        public BuildCDoctorAdapter(List<CDoctorInfoBean> data) {
            super(R.layout.item_cbuild_clinic_group,data);
        }
        @Override
        protected void convert(BaseViewHolder helper, CDoctorInfoBean item) {
            if (!TextUtils.isEmpty(item.getName())){
                helper.setText(R.id.tv_cDName, item.getName());
            }
            if (!TextUtils.isEmpty(item.getDeptName())){
                helper.setText(R.id.tv_cDDept, item.getDeptName());
            }
            if (!TextUtils.isEmpty(item.getTechnicalTitles())){
                helper.setVisible(R.id.tv_cDTech, true);
                helper.setText(R.id.tv_cDTech, item.getTechnicalTitles());
            }
            if (!TextUtils.isEmpty(item.getAvatar())){
                ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.qmiv_cDHeader), item.getAvatar());
            }
            helper.setText(R.id.tv_cdOperate, "会诊医生");
        }

    }


    /**
     * 创建三方会诊
     */
    private void createGroup() {
        // The body is JSON: doctorIds lists the main doctor first, startTime is createTime in
        // yyyy-MM-dd HH:mm:ss, and createConsultId is the consultation id read at startup from
        // "SP_CONSULTID".
        HttpParam httpParam = new HttpParam(UrlConfig.BUILD_TRIPRITE_GROUP)
                .param("doctorIds", doctorIds)
                .param("groupName", mGroupName)//聊天群组名称
                .param("mainDoctorId", mMainDoctorId)
                .param("patientId", mPatientId)
                .param("startTime", createTime)
                .param("createConsultId",consultId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> other) {
                        super.onSuccess(data, other);
                        ToastUtils.showToast("创建会诊成功");
                        // Closes the screen only on success; on error the message is shown and the
                        // inputs stay, so the user can press create again.
                        CBuildTripriteActivity.this.finish();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> other) {
                        super.onError(error, other);
                        ToastUtils.showToast(error.getMessage());
                    }

                });
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShiftTimeDialog = null;
        EventBus.getDefault().unregister(this);
    }
}
