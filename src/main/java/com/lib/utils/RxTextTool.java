/*
 * Builds one SpannableStringBuilder from pieces of text, each with its own colour, bold and
 * underline. Builder holds the piece being styled and its pending flags; append, create and into
 * call flush, which copies that piece into the result with spans for the flags set and then resets
 * them, so styles must be set after a piece's text and before the next append.
 */
package com.lib.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Styled text built piece by piece: {@code RxTextTool.getBuilder("姓名: ").append(name)
 * .setForegroundColor(color).into(textView)}. A style applies to the piece added last.
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private int mForegroundColor;
        private boolean mHasColor;
        private boolean mBold;
        private boolean mUnderline;

        /**
         * The first piece; it is added to the result only at the next append or at create.
         */
        private Builder(CharSequence text) {
            mText = text == null ? "" : text;
        }

        /** Ends the current piece and starts a new one with text. */
        public Builder append(CharSequence text) {
            flush();
            mText = text == null ? "" : text;
            return this;
        }

        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasColor = true;
            return this;
        }

        public Builder setBold() {
            mBold = true;
            return this;
        }

        public Builder setUnderline() {
            mUnderline = true;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            return mBuilder;
        }

        public void into(TextView textView) {
            if (textView != null) {
                textView.setText(create());
            }
        }

        private void flush() {
            if (mText == null) {
                return;
            }
            // Spans cover start to end of this piece only, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // appended later from inheriting them: for getBuilder("姓名:
            // ").append("张三").setForegroundColor(c).create(), "姓名: " lands at 0..4 unstyled and
            // "张三" at 4..6 in colour c.
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (end > start) {
                if (mHasColor) {
                    mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mBold) {
                    mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mUnderline) {
                    mBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Clearing mText makes a second create or into add nothing and return the same builder
            // again.
            mText = null;
            mHasColor = false;
            mBold = false;
            mUnderline = false;
        }
    }
}
