/*
 * Runs the host side of a live broadcast. initView builds the RTC anchor presenter and the room
 * presenter and reads the room number. initData attaches a local video view to the default stream,
 * joins the room and fetches room info. It also starts two self-repeating timers: one ticks the
 * on-screen elapsed time every second, the other re-fetches room info every twenty seconds. Ending
 * the live, from the close button or the back key, goes through a confirm dialog and
 * presenter.endLive; the endLive callback then opens the summary screen, leaves the room and stops
 * both timers.
 */
package com.drariren.doctor.activity.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.LiveRouteAdapter;
import com.drariren.doctor.base.BaseActivity1;
import com.drariren.doctor.dialog.CenterAlertDialog;
import com.drariren.doctor.dialog.ShareBottomDialog;
import com.drariren.doctor.live.presenter.LiveAnchorPresenter;
import com.drariren.doctor.model.LiveRouteBean;
import com.drariren.doctor.model.live.LiveInfoBean;
import com.drariren.doctor.mvp.presenter.LiveRoutePresenter;
import com.drariren.doctor.mvp.presenter.impl.LiveRoutePresenterImpl;
import com.drariren.doctor.mvp.view.LiveRouteView;
import com.lib.config.WebUrlConfig;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveRouteActivity extends BaseActivity1 implements LiveRouteView {

    /**
     * These flags are static, so all instances share them and they keep their values after the
     * activity finishes; a later broadcast starts from whatever the last one left.
     */
    public static boolean BARRAGE_STATUS_OPEN = true;//弹幕是否打开
    public static boolean BEAUTY_STATUS_OPEN = false;//美颜是否打开
    public static boolean MIC_STATUS_OPEN = true;//麦克风是否打开
    public static boolean CAMERA_STATUS_OPEN = true;//摄像头是否打开

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout_local;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_live_focus)
    TextView tvLiveFocus;
    @BindView(R.id.tv_live_like)
    TextView tvLiveLike;
    @BindView(R.id.tv_live_watch)
    TextView tvLiveWatch;
    @BindView(R.id.tv_live_romNo)
    TextView tvLiveRomNo;

    @BindColor(R.color.white)
    int clWhite;

    @BindView(R.id.rv_live_message)
    RecyclerView rvLiveMess;

    @BindDrawable(R.drawable.icon_live_barrage_close)
    Drawable barrageClose;
    @BindDrawable(R.drawable.icon_live_barrage_open)
    Drawable barrageOpen;
    @BindDrawable(R.drawable.icon_live_beauty_close)
    Drawable beautyClose;
    @BindDrawable(R.drawable.icon_live_beauty_open)
    Drawable beautyOpen;
    @BindDrawable(R.drawable.icon_live_microphone_close)
    Drawable microphoneClose;
    @BindDrawable(R.drawable.icon_live_microphone_open)
    Drawable microphoneOpen;
    @BindDrawable(R.drawable.icon_live_camera_close)
    Drawable cameraClose;
    @BindDrawable(R.drawable.icon_live_camera_open)
    Drawable cameraOpen;
    @BindString(R.string.str_live_wait_id)
    String waitId;
    @BindString(R.string.str_live_route_people)
    String routePeople;

    @BindString(R.string.str_live_msg)
    String str_live_msg;
    @BindString(R.string.str_live_succ)
    String str_live_succ;

    /**
     * Both handlers are bound to the thread that creates the activity. handler drives the
     * one-second clock and handler1 the twenty-second refresh, so each can be cancelled on its
     * own.
     */
    protected Handler handler = new Handler();
    protected Handler handler1 = new Handler();

    /**
     * Elapsed seconds shown in tvLiveTime. It starts at 1 and is incremented before display, so
     * the first tick shows 2 and the tenth shows 11.
     */
    private int count = 1;

    private String romNo;
    private LiveRouteAdapter liveRouteAdapter;

    LiveRoutePresenter presenter;
    LiveAnchorPresenter mAnchorPresenter;

    @Override
    public void initView() {
        // The anchor presenter is built and configured here, before initData uses it to join the
        // room.
        mAnchorPresenter = new LiveAnchorPresenter(context);
        mAnchorPresenter.config(context);
        presenter = new LiveRoutePresenterImpl<>();
        presenter.onAttach(this);

        Bundle extras = getIntent().getExtras();
        // Without extras romNo stays null, and that null is still passed to joinRoom, getLiveInfo
        // and the share link later.
        if (extras == null) return;
        romNo = extras.getString("romNo");
    }

    @Override
    public void initData() {
        //添加默认摄像头
        RCRTCVideoView videoView = new RCRTCVideoView(getApplicationContext());
        // The view is created on the application context and registered as the default video
        // stream's renderer before it is added to the frame.
        RCRTCEngine.getInstance().getDefaultVideoStream().setVideoView(videoView);
        mFrameLayout_local.addView(videoView);
        //加入房间
        mAnchorPresenter.joinRoom(romNo);

        presenter.getLiveInfo(romNo);

        // Both runnables are posted at once, so the clock starts immediately and a second
        // room-info request follows the one just above; each then reschedules itself.
        handler.post(runnable);
        handler1.post(runnable1);

        // The adapter starts with no data and initListener adds messages to it, so it must be
        // created before initListener runs or addData would hit a null adapter.
        liveRouteAdapter = new LiveRouteAdapter(null, rvLiveMess, context);

    }

    @Override
    public void initListener() {
        QMUIAlphaImageButton ibtWhite = topbar.addRightImageButton(R.drawable.icon_live_close, View.generateViewId());
        ibtWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending needs confirmation. Only the right button calls presenter.endLive, whose
                // result returns through endLive below; onLeftClick does nothing.
                new CenterAlertDialog.Builder(context)
                        .setMsg("确定要结束本次直播吗？")
                        .setLeftBtnStr("取消")
                        .setRightBtnStr("确定")
                        .setListener(new CenterAlertDialog.OnDialogClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                presenter.endLive(romNo);
                            }
                        }).build().show();
            }
        });

        // Two fixed messages from string resources are appended to the beans list, and that list
        // is handed to the adapter.
        beans.add(new LiveRouteBean(str_live_msg));
        beans.add(new LiveRouteBean(str_live_succ));

        liveRouteAdapter.addData(beans);

    }

    @OnClick(R.id.iv_live_barrage)
    public void barrage(ImageView view) {
        // Flips the shared static flag and swaps the icon; within this activity the flag only
        // drives the icon.
        if (!BARRAGE_STATUS_OPEN) {
            BARRAGE_STATUS_OPEN = true;
            view.setImageDrawable(barrageOpen);
        } else {
            BARRAGE_STATUS_OPEN = false;
            view.setImageDrawable(barrageClose);
        }
    }

    @OnClick(R.id.iv_live_beauty)
    public void beauty(ImageView view) {
        if (!BEAUTY_STATUS_OPEN) {
            BEAUTY_STATUS_OPEN = true;
            view.setImageDrawable(beautyOpen);
        } else {
            BEAUTY_STATUS_OPEN = false;
            view.setImageDrawable(beautyClose);
        }
        // The new state is pushed to the anchor presenter after toggling, keeping the flag and the
        // beauty effect in step.
        mAnchorPresenter.openBeauty(BEAUTY_STATUS_OPEN);
    }

    @OnClick(R.id.iv_live_microphone)
    public void microphone(ImageView view) {
        if (!MIC_STATUS_OPEN) {
            // setMicrophoneDisable takes the disabled state, so opening passes false and closing
            // passes true.
            RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(false);
            MIC_STATUS_OPEN = true;
            view.setImageDrawable(microphoneOpen);
        } else {
            RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(true);
            MIC_STATUS_OPEN = false;
            view.setImageDrawable(microphoneClose);
        }
    }

    @OnClick(R.id.iv_live_camera)
    public void camera(ImageView view) {
        if (!CAMERA_STATUS_OPEN) {
            // startCamera is called with no callback, and the flag and icon change immediately
            // without waiting for the camera.
            RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(null);
            CAMERA_STATUS_OPEN = true;
            view.setImageDrawable(cameraOpen);
        } else {
            RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
            CAMERA_STATUS_OPEN = false;
            view.setImageDrawable(cameraClose);
        }
    }

    /**
     * One handler serves both the share and camera-switch buttons, which it tells apart by view
     * id.
     */
    @OnClick({R.id.iv_live_share, R.id.iv_live_spin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live_share:
                ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
                // The share link is the live-share base address with the room number appended.
                builder.setShareUrl(WebUrlConfig.LIVE_SHARE + romNo);
                builder.setShareTitle("您的好友邀请您观看直播");
                builder.setShareContent("欢迎进入我的直播间");

                ShareBottomDialog dialog_s = builder.build();
                // Both share choices only dismiss the dialog here.
                dialog_s.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
                    @Override
                    public void onWx() {
                        dialog_s.dismiss();
                    }

                    @Override
                    public void onCircle() {
                        dialog_s.dismiss();
                    }
                });
                dialog_s.show(getSupportFragmentManager(), "share");
                break;
            case R.id.iv_live_spin:
                // Switches between the front and back camera with no result callback.
                RCRTCEngine.getInstance().getDefaultVideoStream().switchCamera(null);
                break;
        }
    }

    @Override
    public void endLive() {

        // The summary screen is started with the same romNo before the room is left, both timers
        // are cancelled and this screen finishes; onDestroy then calls leaveRoom once more.
        Bundle bundle = new Bundle();
        bundle.putString("romNo", romNo);
        CommonUtil.startActivity(this, LiveOverActivity.class, bundle);
        mAnchorPresenter.leaveRoom();
        handler.removeCallbacks(runnable);
        handler1.removeCallbacks(runnable1);

        finish();
    }

    @Override
    public void getRoomInfo(LiveInfoBean bean) {
        // Called on every twenty-second refresh. The counts are turned into text with + "", while
        // the watch count and the doctor id go through format strings.
        topbar.setTitle(bean.getTitle()).setTextColor(clWhite);

        tvLiveFocus.setText(bean.getFollowCount() + "");
        tvLiveLike.setText(bean.getFabulousNum() + "");
        tvLiveWatch.setText(String.format(routePeople, bean.getLookNum()));

        tvLiveRomNo.setText(String.format(waitId, bean.getDoctorId()));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_live;
    }

    /**
     * Reschedules itself on handler every 1000 ms until its callbacks are removed in endLive or
     * onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count++;
            tvLiveTime.setText(DateTimeUtil.secondFormatTime(count));
            handler.postDelayed(this, 1000);// 1000表示1秒后调用自己
        }
    };

    /**
     * Polls room info so getRoomInfo refreshes the counters; it stops the same way as runnable.
     */
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            presenter.getLiveInfo(romNo);
            handler1.postDelayed(this, 20000);// 20000表示20秒后调用自己
        }
    };

    /**
     * Although declared after the methods, this field is initialized with the instance, so it
     * exists before any lifecycle call uses it.
     */
    private List<LiveRouteBean> beans = new ArrayList<>();

    @Override
    protected boolean translucentFull() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post on each handler. This also covers a screen
        // destroyed without going through endLive.
        handler.removeCallbacksAndMessages(null);//清掉定时
        handler1.removeCallbacksAndMessages(null);//清掉定时
        mAnchorPresenter.leaveRoom();
    }

    @Override
    protected void doOnBackPressed() {
        // The back key asks for the same confirmation as the close button instead of leaving
        // directly.
        new CenterAlertDialog.Builder(context)
                .setMsg("确定要结束本次直播吗？")
                .setLeftBtnStr("取消")
                .setRightBtnStr("确定")
                .setListener(new CenterAlertDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        presenter.endLive(romNo);
                    }
                }).build().show();
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

}
