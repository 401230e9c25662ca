/*
 * Stand-in for the RongCloud IMKit SDK (not served here): RongMentionManager, the "@" state of the
 * input bar being typed in. Typing "@" in a group asks the app's IMentionedInputListener;
 * mentionMember puts "@name " into the input and remembers the user; onSendButtonClick hands back
 * the mentions whose text is still in the input (or null) and forgets them.
 */
package io.rong.imkit.mention;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {

    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private IMentionedInputListener listener;
    private EditText editText;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /** userId -> the "@name" text put in the input for that user. */
    private final Map<String, String> pending = new LinkedHashMap<>();

    private RongMentionManager() {
    }

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    /** Called by the input bar when it is set up for a conversation. */
    public void createInstance(Conversation.ConversationType type, String targetId, EditText editText) {
        this.conversationType = type;
        this.targetId = targetId;
        this.editText = editText;
        pending.clear();
    }

    /** Called by the input bar when it goes away. */
    public void destroyInstance(Conversation.ConversationType type, String targetId) {
        if (type == conversationType && TextUtils.equals(targetId, this.targetId)) {
            editText = null;
            pending.clear();
        }
    }

    /** Called by the input bar on each edit; an "@" typed in a group asks the app's listener. */
    public void onTextChanged(Conversation.ConversationType type, String targetId, CharSequence s, int start, int before, int count) {
        if (count == 1 && s != null && start < s.length() && s.charAt(start) == '@'
                && (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION)
                && listener != null) {
            listener.onMentionedInput(type, targetId);
        }
    }

    /** Puts "@name " into the input (after an "@" just typed) and remembers the user. */
    public void mentionMember(UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) || editText == null) {
            return;
        }
        String name = TextUtils.isEmpty(userInfo.getName()) ? userInfo.getUserId() : userInfo.getName();
        Editable text = editText.getText();
        int cursor = Math.max(0, editText.getSelectionStart());
        String insert = name + " ";
        if (cursor == 0 || text.charAt(cursor - 1) != '@') {
            insert = "@" + insert;
        }
        text.insert(cursor, insert);
        pending.put(userInfo.getUserId(), "@" + name);
    }

    public void mentionMember(Conversation.ConversationType type, String targetId, String userId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        mentionMember(info != null ? info : new UserInfo(userId, userId, null));
    }

    /** The mentions still present in the input (PART, or ALL for the id "-1"), or null; then forgets them. */
    public MentionedInfo onSendButtonClick() {
        if (pending.isEmpty()) {
            return null;
        }
        String text = editText == null ? "" : editText.getText().toString();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : pending.entrySet()) {
            if (editText == null || text.contains(e.getValue())) {
                ids.add(e.getKey());
            }
        }
        pending.clear();
        if (ids.isEmpty()) {
            return null;
        }
        MentionedInfo.MentionedType type = ids.contains("-1") ? MentionedInfo.MentionedType.ALL : MentionedInfo.MentionedType.PART;
        return new MentionedInfo(type, ids, null);
    }
}
