package com.drariren.doctor.im.extension;

import android.content.Context;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the SDK's default extension module (IMManager unregisters that one). Of the SDK's
 * standard plugins only the picture plugin stays in the input panel; the consultation tools come
 * from DoctorExtensionModule. Emoticons are the SDK's.
 */
public class MyDefaultExtensionModule extends DefaultExtensionModule {

    private Context mContext;

    public MyDefaultExtensionModule(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        List<IPluginModule> defaults = super.getPluginModules(conversationType);
        if (defaults != null) {
            for (IPluginModule module : defaults) {
                if (module instanceof ImagePlugin) {
                    pluginModules.add(module);
                }
            }
        }
        // The SDK may not offer a picture plugin for this type; the doctor can still send pictures.
        if (pluginModules.isEmpty()) {
            pluginModules.add(new ImagePlugin());
        }
        return pluginModules;
    }
}
