/*
 * Stand-in for the Huawei push kit (not served here): one message from the push channel.
 */
package com.huawei.hms.push;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteMessage {

    private final String messageId;
    private final String from;
    private final String to;
    private final String data;
    private final long sentTime;

    /** data: the payload, usually a JSON object text. */
    public RemoteMessage(String messageId, String from, String to, String data) {
        this.messageId = messageId;
        this.from = from;
        this.to = to;
        this.data = data;
        this.sentTime = System.currentTimeMillis();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getData() {
        return data;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** The payload's top-level JSON fields as strings (empty when it is not a JSON object). */
    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        if (data == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
            // not a JSON object
        }
        return map;
    }
}
