/*
 * Runs a voice-input bottom sheet around three pieces of shared state. mRecognizer is created on
 * the first start, reused after that and destroyed with the view. mListening flips the start
 * button between starting and stopping and sets its label. mReported lets only the first of
 * submit, cancel or onCancel reach the listener. The inner Listener gets the recognition
 * callbacks, resets the listening state and puts the top result into the field.
 */
package com.drariren.doctor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drariren.doctor.R;
import com.lib.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Bottom sheet for voice input. "点击说话" starts the device's speech recognition (Android's
 * SpeechRecognizer, Mandarin); what it hears is inserted into the text field at the cursor, where it
 * can still be corrected or typed by hand. Where the device has no recognition service the field is
 * simply typed in. "完成" hands the text to {@link OnSpeakEvaluateListener#onSubmitted(String)};
 * "取消", back or a tap outside report {@link OnSpeakEvaluateListener#onCancel()}. Exactly one of
 * the two is reported per showing.
 */
public class SpeechBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    private OnSpeakEvaluateListener mListener;
    private EditText mEtContent;
    private TextView mTvStart;
    /**
     * Stays null until the first successful start, so a device without a recognition service never
     * creates one.
     */
    private SpeechRecognizer mRecognizer;
    private boolean mListening = false;
    /**
     * Reset in onCreateView, so each new view of the sheet can report once.
     */
    private boolean mReported = false;

    public interface OnSpeakEvaluateListener {
        void onSubmitted(String content);

        void onCancel();
    }

    public void setOnSpeakClickListener(OnSpeakEvaluateListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_speech, container, false);
        mEtContent = view.findViewById(R.id.et_speech_content);
        mTvStart = view.findViewById(R.id.tv_speech_start);
        mTvStart.setOnClickListener(this);
        view.findViewById(R.id.tv_speech_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_speech_submit).setOnClickListener(this);
        mReported = false;
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The same button starts or stops, depending on mListening.
        if (id == R.id.tv_speech_start) {
            if (mListening) {
                stopListening();
            } else {
                startListening();
            }
        } else if (id == R.id.tv_speech_submit) {
            String content = mEtContent.getText().toString().trim();
            // The report comes before dismiss. The mReported guard then stops any later onCancel
            // from reporting a second outcome for this showing.
            report(true, content);
            dismiss();
        } else if (id == R.id.tv_speech_cancel) {
            report(false, null);
            dismiss();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        report(false, null);
    }

    @Override
    public void onDestroyView() {
        // Released before super so the recognizer does not outlive the view. This also clears
        // mListening.
        releaseRecognizer();
        super.onDestroyView();
    }

    /**
     * The first call wins. mReported is set even when no listener is attached, so a listener added
     * later gets no report for this showing.
     */
    private void report(boolean submitted, String content) {
        if (mReported) {
            return;
        }
        mReported = true;
        if (mListener == null) {
            return;
        }
        if (submitted) {
            mListener.onSubmitted(content);
        } else {
            mListener.onCancel();
        }
    }

    private void startListening() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Without a recognition service the method only shows a toast, and the field stays usable
        // for typing.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            ToastUtils.showToast("当前设备不支持语音识别，请直接输入文字");
            return;
        }
        // Created once and given one Listener; later starts reuse it.
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
            mRecognizer.setRecognitionListener(new Listener());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        // Partial results are turned off, so text arrives only through onResults.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);
        mRecognizer.startListening(intent);
        // The label is switched only after startListening has been issued.
        setListening(true);
    }

    private void stopListening() {
        if (mRecognizer != null) {
            // This stops audio capture. Results for what was already heard still come through
            // onResults.
            mRecognizer.stopListening();
        }
        setListening(false);
    }

    private void releaseRecognizer() {
        if (mRecognizer != null) {
            // cancel() then destroy(). Setting the field to null makes the next start create a new
            // recognizer.
            mRecognizer.cancel();
            mRecognizer.destroy();
            mRecognizer = null;
        }
        mListening = false;
    }

    private void setListening(boolean listening) {
        mListening = listening;
        // mTvStart is null before the view exists, and then only the flag changes.
        if (mTvStart != null) {
            mTvStart.setText(listening ? "正在聆听，点击结束" : "点击说话");
        }
    }

    /**
     * Inserts recognised text at the cursor (replacing a selection), so several utterances add up.
     */
    private void insertText(String text) {
        // Returns without any change when the view is gone or the text is null or empty.
        if (mEtContent == null || text == null || text.isEmpty()) {
            return;
        }
        Editable editable = mEtContent.getText();
        // The selection ends can come in either order or be -1 with no cursor. min/max sort them
        // and clamp them to 0. For example, field "ab" with the cursor at 2 and "cd" recognised
        // gives "abcd" with the cursor at 4. A selection from 3 back to 1 replaces characters 1 to
        // 3.
        int start = Math.max(0, Math.min(mEtContent.getSelectionStart(), mEtContent.getSelectionEnd()));
        int end = Math.max(0, Math.max(mEtContent.getSelectionStart(), mEtContent.getSelectionEnd()));
        editable.replace(start, end, text);
        mEtContent.setSelection(start + text.length());
    }

    /**
     * Only onError and onResults act; the other callbacks are left empty.
     */
    private class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            // Every error resets the button. The toast asks for the record permission, asks the
            // user to repeat on no match or silence, or otherwise suggests typing.
            setListening(false);
            if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
                ToastUtils.showToast("请先允许录音权限");
            } else if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                ToastUtils.showToast("没有听清，请再说一遍");
            } else {
                ToastUtils.showToast("语音识别失败，请直接输入文字");
            }
        }

        @Override
        public void onResults(Bundle results) {
            setListening(false);
            // A null bundle or an empty list leaves the field untouched. Otherwise only the first
            // candidate, the top-ranked one, is inserted.
            ArrayList<String> texts = results == null ? null
                    : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts != null && !texts.isEmpty()) {
                insertText(texts.get(0));
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    public static class Builder {
        private Context mContext;

        /**
         * Optional: the dialog works with the context of the screen that shows it.
         */
        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SpeechBottomDialog build() {
            // Each build() returns a new sheet with an empty arguments bundle.
            SpeechBottomDialog dialog = getCurrentDialog();
            dialog.setArguments(new Bundle());
            return dialog;
        }

        /**
         * Protected so a subclass builder can return its own subclass instance.
         */
        protected SpeechBottomDialog getCurrentDialog() {
            return new SpeechBottomDialog();
        }
    }
}
