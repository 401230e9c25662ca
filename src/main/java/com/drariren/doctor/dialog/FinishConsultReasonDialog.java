/*
 * Shows a bottom sheet in which the doctor types a reason. Submit trims the input and, if it is
 * not empty, dismisses the sheet and passes the reason to the listener. Cancel dismisses and calls
 * onCancel.
 */
package com.drariren.doctor.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drariren.doctor.R;
import com.lib.utils.ToastUtils;

/**
 * 退诊原因: bottom sheet where the doctor types why the consultation is refunded. Submit needs a
 * non-empty reason, which is handed over trimmed; cancel closes and reports onCancel.
 */
public class FinishConsultReasonDialog extends BaseBottomDialog implements View.OnClickListener {

    private EditText etReason;
    private OnBottomOnlickListener onBottomOnlickListener;

    public static class Builder {

        /**
         * The Builder takes no settings, so the listener has to be set on the built dialog with
         * setBottomOnlickListener before it is shown.
         */
        public FinishConsultReasonDialog build() {
            return getCurrentDialog();
        }

        protected FinishConsultReasonDialog getCurrentDialog() {
            return new FinishConsultReasonDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are dropped;
        // BaseBottomDialog sizes the window.
        View view = inflater.inflate(R.layout.dialog_finish_consult_reason, null);
        etReason = view.findViewById(R.id.et_reason);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // Trimming makes a reason of only spaces count as empty: "   " becomes "", a toast is
            // shown and the sheet stays open.
            String reason = etReason.getText() == null ? "" : etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showToast("请输入退诊原因");
                return;
            }
            // Dismissed before the listener runs, so the listener is called after the sheet has
            // closed.
            dismiss();
            if (onBottomOnlickListener != null) {
                onBottomOnlickListener.onSubmitted(reason);
            }
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (onBottomOnlickListener != null) {
                onBottomOnlickListener.onCancel();
            }
        }
    }

    public void setBottomOnlickListener(OnBottomOnlickListener listener) {
        this.onBottomOnlickListener = listener;
    }

    public interface OnBottomOnlickListener {
        void onSubmitted(String reason);

        void onCancel();
    }
}
