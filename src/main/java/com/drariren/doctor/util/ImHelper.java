package com.drariren.doctor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.model.ImUserInfo;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ImHelper {
    private String TAG = ImHelper.class.getSimpleName();
    /**
     * 单例对象
     */
    private static ImHelper mImHelper;

    /**
     * 单例模式
     *
     * @return
     */
    public static ImHelper getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (mImHelper == null) {
            mImHelper = new ImHelper();
        }
        return mImHelper;
    }

    /**
     * 发起群聊.
     *
     * @param context        应用上下文。
     * @param targetGroupId  group Id。
     * @param groupName
     */



    public void startGroupChat(Context context, String targetGroupId,String groupName) {

        // A null context or a null or empty id only logs an error, and no screen is opened.
        if(context==null|| TextUtils.isEmpty(targetGroupId)) {
            RLog.e(TAG, "startGroupChat. context or targetGroupId can not be empty!!!");
            return;
        }

        RongContext rongContext = RongContext.getInstance();
        // A null RongContext means the SDK has not been initialised yet, so the call is abandoned
        // rather than firing an intent nothing can handle.
        if(rongContext==null) {
            RLog.e(TAG, "startGroupChat. RongIM SDK not init, please do after init.");
            return;
        }



        String contextPackageName = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + contextPackageName).buildUpon()
                .appendPath("conversationGroup")
                .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetGroupId)
                .appendQueryParameter("title", groupName)
                .build();

        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // setPackage lets only activities of this app match the intent, so the matching intent
        // filter must be declared by this app.
        intent.setPackage(contextPackageName);
        context.startActivity(intent);

    }



    /**
     * Follows the same flow as startGroupChat, but uses the path segment "conversationp" and the
     * PRIVATE conversation type. targetGroupId is sent as the private conversation's targetId.
     */
    public void startPrivatePtoP(Context context, String targetGroupId,String groupName) {

        if(context==null|| TextUtils.isEmpty(targetGroupId)) {
            RLog.e(TAG, "startGroupChat. context or targetGroupId can not be empty!!!");
            return;
        }

        RongContext rongContext = RongContext.getInstance();
        if(rongContext==null) {
            RLog.e(TAG, "startGroupChat. RongIM SDK not init, please do after init.");
            return;
        }



        String contextPackageName = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + contextPackageName).buildUpon()
                .appendPath("conversationp")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetGroupId)
                .appendQueryParameter("title", groupName)
                .build();

        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage(contextPackageName);
        context.startActivity(intent);

    }

    /**
     * Returns the source from the cached profile of the conversation's target. It returns 0 when
     * there is no cached profile or when the extra text does not contain the substring "source".
     */
    public int getsource(Conversation conversation){
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        if(userInfo != null){
            if(!TextUtils.isEmpty(userInfo.getExtra()) &&  userInfo.getExtra().contains("source")) {
                    ImUserInfo im = JSON.parseObject(userInfo.getExtra(), ImUserInfo.class);
                    return im.getSource();
            }
        }
        return 0;
    }


    /**
     * Does the same lookup as the Conversation overload, but takes the user id directly.
     */
    public int getsource(String userId){
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if(userInfo != null){
            if(!TextUtils.isEmpty(userInfo.getExtra()) &&  userInfo.getExtra().contains("source")) {
                ImUserInfo im = JSON.parseObject(userInfo.getExtra(), ImUserInfo.class);
                return im.getSource();
            }
        }
        return 0;
    }

    /**
     * Returns userId when the parsed source equals 1, and otherwise returns an empty string, so
     * callers can test the result for emptiness.
     */
    public String isnotdoc(String userId){
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if(userInfo != null){
            if(!TextUtils.isEmpty(userInfo.getExtra()) &&  userInfo.getExtra().contains("source")) {
                ImUserInfo im = JSON.parseObject(userInfo.getExtra(), ImUserInfo.class);
                if(im.getSource() == 1){
                    return userId;
                }
            }
        }
        return "";
    }

}
