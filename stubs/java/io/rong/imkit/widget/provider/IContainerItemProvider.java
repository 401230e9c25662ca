/*
 * Stand-in for the RongCloud IMKit SDK (not served here): IContainerItemProvider, the item drawers of
 * the kit's lists. MessageProvider is the base of a message type's drawer in the conversation
 * screen: newView makes the content view inside the row's content frame (a FrameLayout), bindView
 * fills it for one message, getContentSummary gives the conversation list's one-line summary, and
 * onItemClick / onItemLongClick handle taps on the content.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage>, Cloneable {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K data);

        /** The summary in the conversation list; by default the one without a context. */
        public Spannable getContentSummary(Context context, K data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** Long press on the content; nothing by default. */
        public void onItemLongClick(View view, int position, K content, UIMessage message) {
        }

        /** The text of the push notification for such a message. */
        public String getPushContent(Context context, UIMessage message) {
            Spannable s = getContentSummary(context, (K) message.getContent());
            return s == null ? null : s.toString();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
