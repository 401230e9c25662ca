/*
 * Stand-in for the RongCloud IMKit SDK (not served here): RongExtensionManager, the registered
 * input-bar modules, in registration order. A conversation's input bar asks each of them for its
 * plugins when it is set up.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();
    private String appKey;

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    void init(String appKey) {
        this.appKey = appKey;
    }

    /** Adds the module at the end (a module already registered stays where it is) and calls its onInit. */
    public void registerExtensionModule(IExtensionModule module) {
        if (module == null) {
            return;
        }
        synchronized (modules) {
            if (modules.contains(module)) {
                return;
            }
            modules.add(module);
        }
        module.onInit(appKey);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        synchronized (modules) {
            modules.remove(module);
        }
    }

    /** A copy of the registered modules, so callers may unregister while walking it. */
    public List<IExtensionModule> getExtensionModules() {
        synchronized (modules) {
            return new ArrayList<>(modules);
        }
    }
}
