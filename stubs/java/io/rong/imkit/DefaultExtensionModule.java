/*
 * Stand-in for the RongCloud IMKit SDK (not served here): DefaultExtensionModule, the module RongIM
 * registers at init. Its plugin board holds the image plugin.
 */
package io.rong.imkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class DefaultExtensionModule implements IExtensionModule {

    protected Context mContext;

    public DefaultExtensionModule() {
    }

    public DefaultExtensionModule(Context context) {
        this.mContext = context;
    }

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public void onReceivedMessage(Message message) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> list = new ArrayList<>();
        list.add(new ImagePlugin());
        return list;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // IMKit's DefaultExtensionModule returns its emoji tab here, but this stub returns an
        // empty list.
        return new ArrayList<>();
    }

    @Override
    public void onDisconnect() {
    }
}
