/*
 * Adds a topic-share button to the IM extension panel that opens the topic list web page under a
 * fixed title. When the SP_CONSULT_GROUPID preference holds a group ID, that ID narrows the list.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.SPManager;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class TopicSharePlugin implements IPluginModule {
    String groupId;
    Conversation.ConversationType conversationType;
    String targetId;
    String consultId;
    Context context;

    public TopicSharePlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_topic_share);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_aritcle_topic);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The field is overwritten on every click, so it always holds the latest stored group ID.
        groupId = SPManager.sGetString("SP_CONSULT_GROUPID");
        // Both branches keep status=1 and stsType=1, and groupId is added only when non-empty. For
        // example, a stored g7 gives ...?status=1&stsType=1&groupId=g7, while null or an empty
        // value gives the base query alone.
        String url = TextUtils.isEmpty(groupId) ? WebUrlConfig.MY_TOPIC + "?status=1&stsType=1" : WebUrlConfig.MY_TOPIC + "?status=1&stsType=1&groupId=" + groupId;
        AppManager.getInstance().goWeb(context, url, "课题列表");
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
