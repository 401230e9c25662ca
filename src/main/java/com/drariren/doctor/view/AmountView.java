/*
 * Buttons and typing both feed one text field, and afterTextChanged is the only place a value is
 * checked, stored and reported. The buttons only write text, and the resulting change re-enters
 * afterTextChanged. A value out of range rewrites the text, which runs afterTextChanged again with
 * the corrected number.
 */
package com.drariren.doctor.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariren.doctor.R;

/**
 * Quantity stepper "- [n] +" (e.g. doses, days). The amount starts at 1 and stays between 1 and
 * 9999; the buttons step it by one and the number can also be typed. Every change of the amount is
 * reported to the OnAmountChangeListener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private static final int MIN_AMOUNT = 1;
    private static final int MAX_AMOUNT = 9999;

    /**
     * Changes only in afterTextChanged and only to an in-range value, so it stays within 1..9999.
     */
    private int mAmount = MIN_AMOUNT;
    private OnAmountChangeListener mListener;
    private final EditText mEtAmount;
    private final TextView mBtnDecrease;
    private final TextView mBtnIncrease;

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this, true);
        mEtAmount = findViewById(R.id.et_amount);
        mBtnDecrease = findViewById(R.id.btn_amount_decrease);
        mBtnIncrease = findViewById(R.id.btn_amount_increase);
        mBtnDecrease.setOnClickListener(this);
        mBtnIncrease.setOnClickListener(this);
        mEtAmount.addTextChangedListener(this);
        // With the starting amount of 1, this disables the decrease button.
        updateButtons();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_amount_decrease && mAmount > MIN_AMOUNT) {
            // mAmount is not set here; setText fires afterTextChanged, which stores and reports
            // the value (5 becomes text "4", then 4 is stored).
            mEtAmount.setText(String.valueOf(mAmount - 1));
        } else if (id == R.id.btn_amount_increase && mAmount < MAX_AMOUNT) {
            mEtAmount.setText(String.valueOf(mAmount + 1));
        }
        // Runs even when no step happened, so the cursor always ends after the last digit.
        mEtAmount.setSelection(mEtAmount.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A cleared field keeps the last amount until a number is typed; a number out of range is
     * corrected to the nearest bound.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        int amount;
        try {
            amount = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Text that is not a valid int, such as "99999999999", counts as too large and becomes
            // 9999.
            amount = MAX_AMOUNT;
        }
        if (amount < MIN_AMOUNT || amount > MAX_AMOUNT) {
            int fixed = Math.max(MIN_AMOUNT, Math.min(MAX_AMOUNT, amount));
            // This re-enters afterTextChanged with the corrected text, which then passes the range
            // check: "0" becomes 1, "12345" becomes 9999.
            mEtAmount.setText(String.valueOf(fixed));
            mEtAmount.setSelection(mEtAmount.getText().length());
            return;
        }
        // Reports nothing when the text repeats the current amount, such as a correction back to
        // the same value.
        if (amount != mAmount) {
            mAmount = amount;
            updateButtons();
            if (mListener != null) {
                mListener.onAmountChange(this, mAmount);
            }
        }
    }

    private void updateButtons() {
        mBtnDecrease.setEnabled(mAmount > MIN_AMOUNT);
        mBtnIncrease.setEnabled(mAmount < MAX_AMOUNT);
    }
}
