/*
 * Stand-in for the RongCloud call library (not served here): CallSTerminateMessage ("RC:VCSummary"),
 * the summary a finished one-to-one call leaves in the conversation: audio or video, why it ended,
 * and how long it lasted (in ms).
 */
package io.rong.calllib.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.calllib.RongCallCommon;
import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VCSummary", flag = MessageTag.ISCOUNTED)
public class CallSTerminateMessage extends MessageContent {

    private RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.AUDIO;
    private RongCallCommon.CallDisconnectedReason reason = RongCallCommon.CallDisconnectedReason.HANGUP;
    private long duration;
    private String direction;
    private String extra;

    public CallSTerminateMessage() {
    }

    public static CallSTerminateMessage obtain(RongCallCommon.CallMediaType mediaType,
                                               RongCallCommon.CallDisconnectedReason reason, long duration) {
        CallSTerminateMessage m = new CallSTerminateMessage();
        m.mediaType = mediaType;
        m.reason = reason;
        m.duration = duration;
        return m;
    }

    public CallSTerminateMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            mediaType = RongCallCommon.CallMediaType.valueOf(json.optInt("mediaType", 1));
            reason = RongCallCommon.CallDisconnectedReason.valueOf(json.optInt("reason", 2));
            duration = json.optLong("duration");
            direction = json.optString("direction", null);
            extra = json.has("extra") ? json.optString("extra") : null;
        } catch (JSONException e) {
            RLog.e("CallSTerminateMessage", "JSONException " + e.getMessage());
        }
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public RongCallCommon.CallDisconnectedReason getReason() {
        return reason;
    }

    public void setReason(RongCallCommon.CallDisconnectedReason reason) {
        this.reason = reason;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /** The extra text: the call length as "mm:ss". */
    public String getExtra() {
        if (extra != null) {
            return extra;
        }
        long s = duration / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("mediaType", mediaType.getValue());
            json.put("reason", reason.getValue());
            json.put("duration", duration);
            if (direction != null) {
                json.put("direction", direction);
            }
            if (extra != null) {
                json.put("extra", extra);
            }
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public CallSTerminateMessage(Parcel in) {
        mediaType = RongCallCommon.CallMediaType.valueOf(in.readInt());
        reason = RongCallCommon.CallDisconnectedReason.valueOf(in.readInt());
        duration = in.readLong();
        direction = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType.getValue());
        dest.writeInt(reason.getValue());
        dest.writeLong(duration);
        ParcelUtils.writeToParcel(dest, direction);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<CallSTerminateMessage> CREATOR = new Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel source) {
            return new CallSTerminateMessage(source);
        }

        @Override
        public CallSTerminateMessage[] newArray(int size) {
            return new CallSTerminateMessage[size];
        }
    };
}
