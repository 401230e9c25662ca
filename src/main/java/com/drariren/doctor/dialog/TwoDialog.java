/*
 * Runs a bottom sheet whose title and two option labels come from the Builder. build() copies the
 * Builder's values into the sheet's fields, and onCreateView reads them when the view is inflated.
 * Every tap dismisses the sheet first. Only the two option rows reach the listener; the cancel row
 * matches neither id and reports nothing.
 */
package com.drariren.doctor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.doctor.R;

/**
 * Bottom sheet with a title and two choices, plus a cancel row. A choice closes the sheet and
 * reports which one was taken; cancel only closes.
 */
public class TwoDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * The fields default to "", so any text the Builder did not set shows as empty.
     */
    private String mTitle = "";
    private String mText1 = "";
    private String mText2 = "";
    private OnTwoEvaluateListener onTwoEvaluateListener;

    public static class Builder {
        private String title = "";
        private String text1 = "";
        private String text2 = "";

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText1(String text1) {
            this.text1 = text1;
            return this;
        }

        public Builder setText2(String text2) {
            this.text2 = text2;
            return this;
        }

        /**
         * Values are copied straight into the fields, not into arguments, and onCreateView reads
         * them from there.
         */
        public TwoDialog build() {
            TwoDialog dialog = getCurrentDialog();
            dialog.mTitle = title;
            dialog.mText1 = text1;
            dialog.mText2 = text2;
            return dialog;
        }

        /**
         * Protected so a subclass builder can return its own subclass instance.
         */
        protected TwoDialog getCurrentDialog() {
            return new TwoDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_two, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        TextView tvContent1 = view.findViewById(R.id.tv_content1);
        TextView tvContent2 = view.findViewById(R.id.tv_content2);
        tvContent1.setText(mText1);
        tvContent2.setText(mText2);
        tvContent1.setOnClickListener(this);
        tvContent2.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the listener check, so every tap closes the sheet even when no
        // listener is set.
        dismiss();
        if (onTwoEvaluateListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_content1) {
            onTwoEvaluateListener.onContent1();
        } else if (v.getId() == R.id.tv_content2) {
            onTwoEvaluateListener.onContent2();
        }
    }

    public void setOnTwoClickListener(OnTwoEvaluateListener listener) {
        this.onTwoEvaluateListener = listener;
    }

    public interface OnTwoEvaluateListener {
        void onContent1();

        void onContent2();
    }
}
