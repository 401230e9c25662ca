/*
 * Supplies the chat extension panel with plugins chosen from a list of integer codes given at
 * construction. getPluginModules walks the codes in order, mapping each known value (1 to 5, 11 to
 * 15, 17 and 18) to a new plugin, and passes the stored context and consult id to the plugins that
 * take them; other codes are skipped. The result is then emptied if DataUtil.idNotNull rejects the
 * list or the consult id is "-1". A JuBaoPlugin is added last in every case, so the panel holds at
 * least that entry. The remaining callbacks do nothing.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;

import com.lib.utils.DataUtil;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class DoctorExtensionModule implements IExtensionModule {
    /**
     * The initial empty list is replaced by the constructor argument. size() is called on it
     * before the idNotNull check, so callers must pass a non-null list.
     */
    private List<Integer> extendList = new ArrayList<>();
    String consultId;
    Context context;

    public DoctorExtensionModule(Context context, String consultId, List<Integer> extendList) {
        this.extendList = extendList;
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        /* PluginModule 为自定义的扩展项类*/
        List<IPluginModule> pluginModules = new ArrayList<>();
        // Example: codes [3, 1, 18, 99] give QuickMessagePlugin, MyCallPlugin and
        // SendCouponsPlugin in that order, and 99 matches no branch. A repeated code adds a second
        // instance. Each comparison unboxes the Integer, so a null element throws.
        for (int i = 0; i < extendList.size(); i++) {
            if (extendList.get(i) == 1) {
                pluginModules.add(new MyCallPlugin());
            } else if (extendList.get(i) == 2) {
                pluginModules.add(new VideoPlugin());
            } else if (extendList.get(i) == 3) {
                pluginModules.add(new QuickMessagePlugin());
            } else if (extendList.get(i) == 4) {
                pluginModules.add(new OnlineReservePlugin(context, consultId));
            } else if (extendList.get(i) == 5) {
                pluginModules.add(new CheckOrderPlugin(context, consultId));
            } else if (extendList.get(i) == 11) {
                pluginModules.add(new TransferPlugin(context, consultId));
            } else if (extendList.get(i) == 12) {
                pluginModules.add(new HouseApplyPlugin(context, consultId));
            } else if (extendList.get(i) == 13) {
                pluginModules.add(new ArticleSharePlugin(context, consultId));
            } else if (extendList.get(i) == 14) {
                pluginModules.add(new AssisantTransferPlugin(context, consultId));
            } else if (extendList.get(i) == 15) {
                pluginModules.add(new TopicSharePlugin(context, consultId));
            } else if (extendList.get(i) == 17) {
                pluginModules.add(new ThirdConverPlugin(context, consultId));
            } else if (extendList.get(i) == 18) {
                pluginModules.add(new SendCouponsPlugin(context, consultId));
            }

        }
        // Runs after the loop, so when idNotNull rejects the list, the plugins just built are
        // thrown away.
        if (DataUtil.idNotNull(extendList)) {
            //不做操作
        } else {
            pluginModules.clear();//移除所有
        }
        // consultId must be non-null here. The value "-1" clears the panel even when the code list
        // was accepted.
        if (consultId.equals("-1")) {
            pluginModules.clear();//移除所有
        }

        // Added after both clears, so it is the one entry that survives them.
        pluginModules.add(new JuBaoPlugin());
        return pluginModules;
    }

    /**
     * 开发者可以控制展示哪些 Tab 的表情。
     *
     * @return IEmoticonTab的List
     */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return null;
    }


    @Override
    public void onInit(String s) {

    }

    @Override
    public void onAttachedToExtension(RongExtension rongExtension) {
    }

    @Override
    public void onConnect(String s) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }

}
