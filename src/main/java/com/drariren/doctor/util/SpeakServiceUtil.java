package com.drariren.doctor.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import com.lib.utils.ApplicationHolder;

import java.util.Locale;

/**
 * Voice prompt for a new service order: play() speaks "您有新的服务订单，请及时处理" through the
 * device's text-to-speech engine. The engine starts on the first play() and is kept; a prompt
 * asked for while it is starting is spoken once it is ready. Where no Chinese voice is available
 * the default notification sound is played instead.
 */
public class SpeakServiceUtil {

    public static final String SERVICE_ORDER_TIP = "您有新的服务订单，请及时处理";

    private TextToSpeech mTts;
    /** 0 not started, 1 starting, 2 ready, -1 unusable */
    private int mState = 0;
    private boolean mPending = false;

    public synchronized void play() {
        Context context = ApplicationHolder.getContext();
        if (context == null) {
            return;
        }
        switch (mState) {
            case 2:
                speak(context);
                break;
            case 1:
                mPending = true;
                break;
            case -1:
                ring(context);
                break;
            default:
                start(context.getApplicationContext());
                break;
        }
    }

    private void start(final Context context) {
        mState = 1;
        mPending = true;
        mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                synchronized (SpeakServiceUtil.this) {
                    boolean ok = status == TextToSpeech.SUCCESS && mTts != null;
                    if (ok) {
                        int lang = mTts.setLanguage(Locale.CHINA);
                        ok = lang != TextToSpeech.LANG_MISSING_DATA && lang != TextToSpeech.LANG_NOT_SUPPORTED;
                    }
                    mState = ok ? 2 : -1;
                    if (mPending) {
                        mPending = false;
                        if (ok) {
                            speak(context);
                        } else {
                            ring(context);
                        }
                    }
                }
            }
        });
    }

    private void speak(Context context) {
        int result = mTts.speak(SERVICE_ORDER_TIP, TextToSpeech.QUEUE_ADD, null, "service_order_" + System.currentTimeMillis());
        if (result != TextToSpeech.SUCCESS) {
            ring(context);
        }
    }

    private void ring(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (uri == null) {
            return;
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
