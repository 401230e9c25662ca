/*
 * Stand-in for the RongCloud RTC SDK (not served here): RCRTCVideoView, where a video stream is
 * drawn. There is no camera or video here, so it is a dark frame that shows whether a stream is
 * being rendered into it.
 */
package cn.rongcloud.rtc.api.stream;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RCRTCVideoView extends FrameLayout {

    private boolean rendering;

    public RCRTCVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public RCRTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    void setRendering(boolean rendering) {
        this.rendering = rendering;
        setBackgroundColor(rendering ? Color.DKGRAY : Color.BLACK);
    }

    /** Whether a started camera is drawing into this view. */
    public boolean isRendering() {
        return rendering;
    }
}
