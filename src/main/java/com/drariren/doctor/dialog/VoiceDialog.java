/*
 * Shows a bottom dialog that records one voice clip from the microphone into an AAC/MPEG-4 file
 * and hands that file's path to other screens. The microphone permission is requested when the
 * view is created. Each Start, Stop or Restart click goes through onRecord, which flips the
 * Start/Stop/Restart/Upload button visibility, drives the on-screen chronometer and calls
 * startRecording or stopRecording. Those two share the mRecorder and mFilePath fields. Upload
 * posts the current path on the default EventBus as an "upvoice" RefreshDataEvent and closes the
 * dialog.
 */
package com.drariren.doctor.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.lib.event.RefreshDataEvent;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部录制语音对话框
 */
public class VoiceDialog extends BaseBottomDialog implements View.OnClickListener {
    private static final String TAG = "RecordAudioDialogFragme";
    private TextView mTvStart, mTvStop, mTvRestart, mTvUpload;
    private Chronometer mChronometerTime; //计时器
    File recordFile;
    private Context context;

    private String mFileName = null;
    private String mFilePath = null;

    private int mRecordPromptCount = 0;
    /**
     * True means the next Start/Stop/Restart click begins a recording and false means it ends one;
     * every one of those clicks flips it.
     */
    private boolean mStartRecording = true;
    private boolean mPauseRecording = true;
    long timeWhenPaused = 0; //stopwatch offset

    /**
     * Dialog style used only for the "permission always denied" prompt built in onCreateView.
     */
    private int mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the dialog container.
        View view = inflater.inflate(R.layout.dialog_bottom_mp3, null);
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};

        mTvStart = view.findViewById(R.id.tv_voice_start);
        mTvStop = view.findViewById(R.id.tv_voice_stop);
        mTvRestart = view.findViewById(R.id.tv_restart);
        mTvUpload = view.findViewById(R.id.tv_upload);
        mChronometerTime = view.findViewById(R.id.record_audio_chronometer_time);

        mTvStart.setOnClickListener(this);
        mTvStop.setOnClickListener(this);
        mTvRestart.setOnClickListener(this);
        mTvUpload.setOnClickListener(this);

        // The request is made only when RECORD_AUDIO is not already held; the dialog is shown
        // either way, and recording is not blocked here.
        if (!PermissionCheckUtil.checkPermissions(getActivity(), permissions)) {
            AndPermission.with(getContext())
                    .runtime()
                    .permission("android.permission.RECORD_AUDIO")
                    .onGranted(new Action<List<String>>() {
                        // Granting needs no action: recording begins only when the user presses
                        // Start.
                        @Override
                        public void onAction(List<String> data) {

                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A plain denial does nothing; only a permanent denial leads to the
                            // prompt that sends the user to the system settings.
                            if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                                new QMUIDialog.MessageDialogBuilder(getActivity())
                                        .setTitle("申请权限")
                                        .setMessage("去打开权限")
                                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                                        .addAction(0, "确定", 0, (dialog, index) -> {
                                            dialog.dismiss();
                                            // Uses the context field passed in through setContext,
                                            // not getContext(), and starts the app settings screen
                                            // with request code 1.
                                            AndPermission.with(context).runtime().setting().start(1);
                                        })
                                        .create(mCurrentDialogStyle).show();
                            }
                        }
                    })
                    .start();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Releasing without calling stop() lets a dismissal in the middle of a recording free the
        // microphone; nulling the field keeps stopRecording from touching the released recorder.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onClick(View v) {
        // The three buttons share one toggle. Start is hidden while recording and Stop is hidden
        // while stopped, so the visible button always matches the current value of
        // mStartRecording.
        if (v.getId() == R.id.tv_voice_start) {
            onRecord(mStartRecording);
            mStartRecording = !mStartRecording;
        }
        if (v.getId() == R.id.tv_voice_stop) {
            onRecord(mStartRecording);
            mStartRecording = !mStartRecording;
        }
        if (v.getId() == R.id.tv_restart) {
            onRecord(mStartRecording);
            mStartRecording = !mStartRecording;
        }
        if (v.getId() == R.id.tv_upload) {
            // mFilePath is the file of the latest recording, or null if that recording failed to
            // start.
            EventBus.getDefault().post(new RefreshDataEvent("upvoice", mFilePath));
            dismiss();
        }

    }

    /**
     * When start is true, only Stop stays visible. When it is false, Restart and Upload appear, so
     * a new take or the upload can follow.
     */
    private void onRecord(boolean start) {
        //开始录音
        if (start) {
            mTvStart.setVisibility(View.INVISIBLE);
            mTvStop.setVisibility(View.VISIBLE);
            mTvRestart.setVisibility(View.GONE);
            mTvUpload.setVisibility(View.GONE);
            // 设置文件夹
            File folder = new File(android.os.Environment.getExternalStorageDirectory() + "/SoundRecorder");
            // The folder has to exist before setFileNameAndPath builds a path inside it, or the
            // recorder cannot create its output file.
            if (!folder.exists()) {
                folder.mkdir();
            }
            //开始重置计时器
            mChronometerTime.setBase(SystemClock.elapsedRealtime());
            //开始计时
            mChronometerTime.start();
            // The chronometer starts before the recorder, so the time shown runs even if
            // startRecording fails.
            startRecording();
        } else {
            mTvStart.setVisibility(View.INVISIBLE);
            mTvStop.setVisibility(View.INVISIBLE);
            mTvRestart.setVisibility(View.VISIBLE);
            mTvUpload.setVisibility(View.VISIBLE);
            mChronometerTime.stop();
            // Only resets the stored offset; the stopped chronometer keeps showing the length of
            // the last take.
            timeWhenPaused = 0;
            //在这里录制结束
            stopRecording();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private static final String LOG_TAG = "RecordingService";

    private MediaRecorder mRecorder = null;

    private long mStartingTimeMillis = 0;
    private long mElapsedMillis = 0;

    private TimerTask mIncrementTimerTask = null;

    /**
     * Each call creates a new recorder and a new file, so Restart leaves the earlier take on disk
     * and only the newest path is uploaded.
     */
    public void startRecording() {
        setFileNameAndPath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then output format, then output file and
            // encoder settings, then prepare() and start(). The settings give mono AAC at 44100 Hz
            // and 192000 bit/s.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);

            // On failure a log line is written, the recorder is released and cleared, and no
            // file path is kept.
            mRecorder.prepare();
            mRecorder.start();
            // Wall-clock start time, used by stopRecording to work out mElapsedMillis.
            mStartingTimeMillis = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            Log.e(LOG_TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            mFilePath = null;
        }
    }

    /**
     * Builds ".../SoundRecorder/DoctorVoice_<current millis>.mp4". If a regular file with that
     * name already exists, it loops with a fresh timestamp until the name is free.
     */
    public void setFileNameAndPath() {
        do {
            mFileName = "DoctorVoice_" + System.currentTimeMillis() + ".mp4";
            mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFilePath += "/SoundRecorder/" + mFileName;

            recordFile = new File(mFilePath);
        } while (recordFile.exists() && !recordFile.isDirectory());
    }

    public void stopRecording() {
        // The recorder is null when startRecording failed or onDismiss already released it, so
        // there is nothing to stop.
        if (mRecorder == null) {
            return;
        }
        mRecorder.stop();
        // For example, a start at 1000 ms and a stop at 6500 ms give 5500 ms.
        mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);
        mRecorder.release();

        if (mIncrementTimerTask != null) {
            mIncrementTimerTask.cancel();
            mIncrementTimerTask = null;
        }

        mRecorder = null;
    }

    public interface OnBottomEvaluateListener {

    }


    /**
     * Creates the dialog with an empty arguments Bundle; the context used for the settings prompt
     * still has to be given through VoiceDialog.setContext.
     */
    public static class Builder {
        private Context mContext;

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public VoiceDialog build() {
            setContext(mContext);

            VoiceDialog dialog = getCurrentDialog();
            Bundle bundle = new Bundle();
            dialog.setArguments(bundle);
            return dialog;
        }

        protected VoiceDialog getCurrentDialog() {
            return new VoiceDialog();
        }
    }
}
