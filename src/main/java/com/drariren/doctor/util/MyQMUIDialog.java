package com.drariren.doctor.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * The app's variant of QMUIDialog's input dialog: single-line input with a clear button at its
 * right end, shown while there is text (also text set after the dialog was created), and the
 * cursor kept at the end of text set from code.
 */
public class MyQMUIDialog extends QMUIDialog {

    public MyQMUIDialog(Context context) {
        super(context);
    }

    public MyQMUIDialog(Context context, int styleRes) {
        super(context, styleRes);
    }

    public static class EditTextDialogBuilder extends QMUIDialog.EditTextDialogBuilder {

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected void configRightImageView(final AppCompatImageView imageView, final EditText editText) {
            editText.setSingleLine(true);
            imageView.setImageResource(com.qmuiteam.qmui.R.drawable.qmui_icon_popup_close);
            imageView.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText("");
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                private boolean replacedAll;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    replacedAll = start == 0 && count == s.length();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    imageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    // text replaced as a whole (setText) leaves the cursor at 0: move it to the end
                    if (!editText.hasFocus() || (replacedAll && editText.getSelectionEnd() == 0)) {
                        editText.setSelection(s.length());
                    }
                }
            });
        }
    }
}
