/*
 * Stand-in for the RongCloud IMKit SDK (not served here): RongUserInfoManager, the kit's cache of
 * user and group info. A lookup that misses the cache returns null and asks the app's provider (set
 * through RongIM) once, on the main thread after the caller returns; what the provider returns, or
 * what the app later puts in with refresh...Cache, fills the cache and the kit's screens redraw.
 */
package io.rong.imkit.userInfoCache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.common.MainThread;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    /** Told when an entry of the cache is set. Called on the main thread. */
    public interface InfoObserver {
        void onUserInfoUpdated(UserInfo info);

        void onGroupInfoUpdated(Group group);
    }

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Set<String> askedUsers = new HashSet<>();
    private final Set<String> askedGroups = new HashSet<>();
    private final List<InfoObserver> observers = new CopyOnWriteArrayList<>();

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(InfoObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(InfoObserver observer) {
        observers.remove(observer);
    }

    public UserInfo getUserInfo(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        synchronized (this) {
            UserInfo cached = users.get(userId);
            if (cached != null) {
                return cached;
            }
            if (RongIM.getUserInfoProvider() == null || !askedUsers.add(userId)) {
                return null;
            }
        }
        MainThread.post(() -> {
            RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
            UserInfo info = provider == null ? null : provider.getUserInfo(userId);
            if (info != null && !TextUtils.isEmpty(info.getUserId())) {
                setUserInfo(info);
            }
        });
        return null;
    }

    public Group getGroupInfo(final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        synchronized (this) {
            Group cached = groups.get(groupId);
            if (cached != null) {
                return cached;
            }
            if (RongIM.getGroupInfoProvider() == null || !askedGroups.add(groupId)) {
                return null;
            }
        }
        MainThread.post(() -> {
            RongIM.GroupInfoProvider provider = RongIM.getGroupInfoProvider();
            Group group = provider == null ? null : provider.getGroupInfo(groupId);
            if (group != null && !TextUtils.isEmpty(group.getId())) {
                setGroupInfo(group);
            }
        });
        return null;
    }

    /** Puts the info in the cache under its own user id and tells the observers. */
    public void setUserInfo(final UserInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            return;
        }
        synchronized (this) {
            users.put(info.getUserId(), info);
            askedUsers.remove(info.getUserId());
        }
        MainThread.run(() -> {
            for (InfoObserver o : observers) {
                o.onUserInfoUpdated(info);
            }
        });
    }

    public void setGroupInfo(final Group group) {
        if (group == null || TextUtils.isEmpty(group.getId())) {
            return;
        }
        synchronized (this) {
            groups.put(group.getId(), group);
            askedGroups.remove(group.getId());
        }
        MainThread.run(() -> {
            for (InfoObserver o : observers) {
                o.onGroupInfoUpdated(group);
            }
        });
    }

    /** Cached info only, without asking the provider. */
    public synchronized UserInfo getCachedUserInfo(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized Group getCachedGroupInfo(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** Empties the cache (sign-out, tests). */
    public synchronized void clear() {
        users.clear();
        groups.clear();
        askedUsers.clear();
        askedGroups.clear();
    }
}
