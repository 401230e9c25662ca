/*
 * Adds an article-sharing entry with its own icon and title to the chat extension panel. Tapping
 * it opens an in-app web page titled "分享文章", whose URL is built from the share base URL and the
 * current doctor's id. When the plugin was created with a non-empty group id, that id is also
 * appended as a groupId query parameter.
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
import com.drariren.doctor.model.DoctorInfoCenter;
import com.lib.config.WebUrlConfig;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class ArticleSharePlugin implements IPluginModule {
    String consultId;
    Context context;
    Conversation.ConversationType conversationType;
    String targetId;
    String groupId;

    public ArticleSharePlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    /**
     * Three-argument form; the two-argument constructor leaves groupId null, which sends onClick
     * down the branch without the group parameter.
     */
    public ArticleSharePlugin(Context context, String consultId, String groupId) {
        this.consultId = consultId;
        this.context = context;
        this.groupId = groupId;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_article_share);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_aritcle_share);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // For example, doctor id D with groupId "g1" gives SHARE_ACTICLE + "D&groupId=g1", while a
        // null or empty groupId gives SHARE_ACTICLE + "D". getDoctorInfoBean() is dereferenced
        // directly, so it must be non-null when the entry is tapped.
        String url = TextUtils.isEmpty(groupId) ?
                WebUrlConfig.SHARE_ACTICLE + DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId()
                : WebUrlConfig.SHARE_ACTICLE + DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId() + "&groupId=" + groupId;
        // Launches with the Context captured at construction, not the fragment that onClick
        // receives.
        AppManager.getInstance().goWeb(context, url, "分享文章");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
