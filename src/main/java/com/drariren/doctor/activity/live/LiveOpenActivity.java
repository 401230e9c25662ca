/*
 * Lets the anchor set up a live session, either starting now or booking a later time. Once camera,
 * microphone and storage permissions are all granted, a RongCloud RTC camera preview fills the
 * layout_radio frame; if any permission is refused, the screen shows a message and closes. The
 * wait checkbox switches the form between the two modes. The start button packs title, save flag,
 * date, time and type into a LiveOpenBean for LiveOpenPresenter, whose result comes back through
 * addLive(). The top-bar back button, the system back key and the booking path stop the camera;
 * only the path into the live room leaves it running.
 */
package com.drariren.doctor.activity.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity1;
import com.drariren.doctor.live.presenter.LiveAnchorPresenter;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.model.request.LiveOpenBean;
import com.drariren.doctor.mvp.presenter.LiveOpenPresenter;
import com.drariren.doctor.mvp.presenter.impl.LiveOpenPresenterImpl;
import com.drariren.doctor.mvp.view.LiveOpenView;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.TimeUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 直播开启
 */
public class LiveOpenActivity extends BaseActivity1 implements LiveOpenView {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_live_open_date)
    TextView selectDateTv;
    @BindView(R.id.tv_live_open_time)
    TextView selectTimeTv;
    @BindView(R.id.layout_radio)
    FrameLayout frameLayout;
    @BindView(R.id.et_live_open_title)
    EditText liveTitle;
    @BindView(R.id.cbx_live_save)
    CheckBox saveCbx;
    @BindView(R.id.cbx_live_wait)
    CheckBox waitCbx;
    @BindView(R.id.btn_live_open_start)
    Button openStartBtn;
    @BindView(R.id.lay_live_open_time)
    LinearLayout lay;
    @BindView(R.id.lay_live_open_time1)
    LinearLayout lay1;

    /**
     * Both pickers are built in initListener and opened from onClick.
     */
    TimePickerView pvTime;
    TimePickerView pvDate;

    /**
     * Created only after all permissions are granted, so it stays null when permission is refused.
     */
    LiveAnchorPresenter anchorPresenter;

    LiveOpenPresenter presenter;


    @Override
    public void initView() {
        // The presenter is attached to this activity as its LiveOpenView, which is how addLive()
        // below receives the result of a request.
        presenter = new LiveOpenPresenterImpl<>();
        presenter.onAttach(this);
    }


    @Override
    public void initData() {

        // All four permissions must be granted. A partial grant counts as failure and closes the
        // screen.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    startCamera();
                } else {
                    showMsg("权限授予失败");
                    finish();
                }
            }
        });
    }

    private void startCamera() {
        // The anchor presenter is built and configured with this context before the default video
        // stream gets its view.
        anchorPresenter = new LiveAnchorPresenter(context);
        anchorPresenter.config(context);
        //创建 RCRTCVideoView 视频预览窗口
        RCRTCVideoView renderView = new RCRTCVideoView(getApplicationContext());
        //设置为预览视图;
        RCRTCEngine.getInstance().getDefaultVideoStream().setVideoView(renderView);
        // The preview is set on the stream and then added to the frame, and startCamera below
        // draws into it.
        frameLayout.addView(renderView);
        //开启摄像头采集并显示视图
        RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(null);
    }


    @OnClick(R.id.cbx_live_wait)
    void waitCbx() {
        // Runs on click after the checkbox has already toggled, so isChecked() gives the new
        // state. INVISIBLE keeps the space of the date and time rows, so the layout below them
        // does not shift.
        if (waitCbx.isChecked()) {
            openStartBtn.setText("预约直播");
            lay.setVisibility(View.VISIBLE);
            lay1.setVisibility(View.VISIBLE);
        } else {
            openStartBtn.setText("开启直播");
            lay.setVisibility(View.INVISIBLE);
            lay1.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void initListener() {
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
                finish();

            }
        });
        // generateViewId gives the camera button a fresh id, which needs the NewApi suppression
        // above. Each tap flips between cameras.
        topbar.addRightImageButton(R.drawable.icon_live_open_camera, View.generateViewId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RCRTCEngine.getInstance().getDefaultVideoStream().switchCamera(null);
            }
        });

        // The six flags select year, month, day, hour, minute and second columns in that order, so
        // this picker shows only a date and writes it as yyyy-MM-dd text.
        pvDate = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectDateTv.setText(TimeUtil.timeStamp2Date(date.getTime(), "yyyy-MM-dd"));//转化为时间
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .build();

        // This picker shows only the hour, minute and second columns, so choosing 9:05:07 in the
        // evening writes 21:05:07.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectTimeTv.setText(TimeUtil.timeStamp2Date(date.getTime(), "HH:mm:ss"));//转化为时间

            }
        }).setType(new boolean[]{false, false, false, true, true, true})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .build();

    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_live_open_start, R.id.live_open_date, R.id.live_open_time,R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            //开启直播
            case R.id.btn_live_open_start:
                   doPost();
                break;

            case R.id.live_open_date://日期
                pvDate.show();
                break;

            case R.id.live_open_time://时间
                // The time picker is reset to the current time each time it opens; the date picker
                // gets no such reset.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;

            case R.id.tv_register://用户协议
                AppManager.getInstance().goWeb(context, WebUrlConfig.LIVE_AGREE);
                break;
            default:
                break;

        }
    }

    private void doPost() {
        LiveOpenBean bean = new LiveOpenBean();
        // Date and time are sent as the text views show them, even when starting now with their
        // rows hidden.
        bean.setAppointmentDate(selectDateTv.getText().toString());
        bean.setAppointmentTime(selectTimeTv.getText().toString());
        bean.setTitle(liveTitle.getText().toString().trim());
        bean.setSave(saveCbx.isChecked());
        // addLive() reads the same checkbox to choose its route, so this type value and that route
        // must stay in step.
        if(waitCbx.isChecked()){
            bean.setType(0);
        }else{
            bean.setType(1);
        }
        // No navigation happens here; it follows only when the presenter calls addLive().
        presenter.addLive(bean);

    }

    /**
     *
     * @param bean  type 0 预约直播  1 直播开启
     */
    @Override
    public void addLive(LiveListBean.ListBean bean) {

        // The checkbox is read again here, at response time. A booking goes to LiveAppointActivity
        // with the bean JSON; otherwise LiveRouteActivity gets only "romNo". Both paths finish
        // this screen; the camera keeps running only into the live room.
        if(waitCbx.isChecked()){
            RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
            Bundle bundle = new Bundle();
            bundle.putString("bean", JSON.toJSONString(bean));
            CommonUtil.startActivity(this,LiveAppointActivity.class,bundle);
            finish();
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("romNo",bean.getRomNo());
            CommonUtil.startActivity(this,LiveRouteActivity.class,bundle);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key stops capture just as the top-bar back button does, and it does so
        // before the activity finishes.
        RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
        super.onBackPressed();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_live_open;
    }
}
