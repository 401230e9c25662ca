/*
 * Runs a bottom sheet with fixed title and body text and two buttons. A tap dismisses the sheet
 * and then calls the matching listener method, if a listener is set. Unlike TwoDialog, cancel is
 * reported here as well.
 */
package com.drariren.doctor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.doctor.R;

/**
 * 写病历: bottom sheet asking the doctor to write the medical record of this consultation.
 * "去填写" reports onSubmitted (the caller opens the record form), "取消" reports onCancel.
 */
public class WriteReportBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    private OnBottomOnlickListener onBottomOnlickListener;

    public static class Builder {

        /**
         * Nothing to configure; each call returns a new sheet.
         */
        public WriteReportBottomDialog build() {
            return getCurrentDialog();
        }

        /**
         * Protected so a subclass builder can return its own subclass instance.
         */
        protected WriteReportBottomDialog getCurrentDialog() {
            return new WriteReportBottomDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_write_report, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("写病历");
        ((TextView) view.findViewById(R.id.tv_content)).setText("请为患者填写本次问诊的门诊病历");
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes first, even when no listener is attached.
        dismiss();
        if (onBottomOnlickListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_submit) {
            onBottomOnlickListener.onSubmitted();
        } else if (v.getId() == R.id.tv_cancel) {
            onBottomOnlickListener.onCancel();
        }
    }

    public void setBottomOnlickListener(OnBottomOnlickListener listener) {
        this.onBottomOnlickListener = listener;
    }

    public interface OnBottomOnlickListener {
        void onSubmitted();

        void onCancel();
    }
}
