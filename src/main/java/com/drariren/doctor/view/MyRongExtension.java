package com.drariren.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import io.rong.imkit.RongExtension;

/**
 * The app's conversation input bar (placed by layout/rc_fr_conversation.xml). Its voice key at the
 * start of the row is the voice-to-text key: the conversation fragments replace its click with the
 * speech dialog, whose text is sent as a text message.
 */
public class MyRongExtension extends RongExtension {

    public MyRongExtension(Context context) {
        super(context);
        initVoiceView();
    }

    public MyRongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVoiceView();
    }

    public MyRongExtension(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVoiceView();
    }

    private void initVoiceView() {
        if (getVoiceView() != null) {
            getVoiceView().setContentDescription("语音转文字");
        }
    }
}
