/* Stand-in for the RongCloud IMKit SDK (not served here): told the unread total of the types it watches. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
