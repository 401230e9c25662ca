/*
 * Stand-in for the RongCloud IMKit SDK (not served here): MessageListAdapter, the rows of the
 * conversation screen. Each row is a time label (when 3 minutes passed since the row above), the
 * sender's portrait on the left (received) or right (sent), the sender's name in groups, a send
 * status mark, and a content frame (a FrameLayout) holding the view of the drawer registered for the
 * message's content class (RongIM.registerMessageTemplate): the drawer's newView makes it inside the
 * frame and its bindView fills it. A tap on the content goes to the app's ConversationClickListener
 * first, then to the drawer's onItemClick.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter<UIMessage> {

    private static final long TIME_GAP = 3 * 60 * 1000L;

    /** The views of one row; kept as the row's tag. */
    public static class RowHolder {
        public TextView time;
        public LinearLayout side;
        public ImageView leftPortrait;
        public ImageView rightPortrait;
        public LinearLayout column;
        public TextView name;
        public TextView status;
        public FrameLayout contentFrame;
        public View contentView;
        public IContainerItemProvider.MessageProvider<?> provider;
        public int position;
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    /** The drawer for a message: the registered one for its content class, else the "unknown" one. */
    public static IContainerItemProvider.MessageProvider<?> providerOf(UIMessage message) {
        MessageContent content = message == null ? null : message.getContent();
        IContainerItemProvider.MessageProvider<?> p = content == null ? null : RongIM.getMessageTemplate(content.getClass());
        return p != null ? p : RongIM.getUnknownTemplate();
    }

    public static ProviderTag tagOf(IContainerItemProvider.MessageProvider<?> provider) {
        return provider.getClass().getAnnotation(ProviderTag.class);
    }

    /** Whether the drawer of this message asks to leave it out of the screen. */
    public static boolean isHidden(UIMessage message) {
        ProviderTag tag = tagOf(providerOf(message));
        return tag != null && tag.hide();
    }

    public int findPosition(int messageId) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        RowHolder h = new RowHolder();
        int pad = KitViews.dp(context, 8);
        int portrait = KitViews.dp(context, 40);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad / 2);

        h.time = KitViews.text(context, 12, Color.GRAY);
        h.time.setGravity(Gravity.CENTER);
        root.addView(h.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        h.side = new LinearLayout(context);
        h.side.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(h.side, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        h.leftPortrait = new ImageView(context);
        h.leftPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        h.side.addView(h.leftPortrait, new LinearLayout.LayoutParams(portrait, portrait));

        h.column = new LinearLayout(context);
        h.column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colLp.leftMargin = pad;
        colLp.rightMargin = pad;
        h.side.addView(h.column, colLp);

        h.name = KitViews.text(context, 12, Color.GRAY);
        h.column.addView(h.name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout contentRow = new LinearLayout(context);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        h.column.addView(contentRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        h.status = KitViews.text(context, 12, Color.parseColor("#F5484B"));
        LinearLayout.LayoutParams stLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stLp.rightMargin = pad / 2;
        contentRow.addView(h.status, stLp);

        h.contentFrame = new FrameLayout(context);
        contentRow.addView(h.contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        h.rightPortrait = new ImageView(context);
        h.rightPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        h.side.addView(h.rightPortrait, new LinearLayout.LayoutParams(portrait, portrait));

        root.setTag(h);
        return root;
    }

    @Override
    protected void bindView(View v, final int position, final UIMessage data) {
        final RowHolder h = (RowHolder) v.getTag();
        final Context context = v.getContext();
        h.position = position;
        IContainerItemProvider.MessageProvider<?> provider = providerOf(data);
        ProviderTag tag = tagOf(provider);
        boolean center = tag != null && tag.centerInHorizontal();
        boolean showPortrait = tag == null || tag.showPortrait();
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;

        // time label
        UIMessage prev = position > 0 ? getItem(position - 1) : null;
        if (prev == null || data.getSentTime() - prev.getSentTime() > TIME_GAP) {
            h.time.setVisibility(View.VISIBLE);
            h.time.setText(RongDateUtils.getConversationListFormatDate(data.getSentTime(), context));
        } else {
            h.time.setVisibility(View.GONE);
        }

        // side, portraits and name
        h.side.setGravity(center ? Gravity.CENTER_HORIZONTAL : (sent ? Gravity.END : Gravity.START));
        h.column.setGravity(center ? Gravity.CENTER_HORIZONTAL : (sent ? Gravity.END : Gravity.START));
        UserInfo user = center ? null : data.getUserInfo();
        boolean portraitShown = !center && showPortrait;
        h.leftPortrait.setVisibility(portraitShown && !sent ? View.VISIBLE : View.GONE);
        h.rightPortrait.setVisibility(portraitShown && sent ? View.VISIBLE : View.GONE);
        ImageView portrait = sent ? h.rightPortrait : h.leftPortrait;
        if (portraitShown) {
            KitViews.showPortrait(portrait, user == null ? null : user.getPortraitUri(), Color.parseColor("#C8D2DC"));
            portrait.setContentDescription(user == null ? data.getSenderUserId() : user.getName());
            portrait.setOnClickListener(view -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if (l != null) {
                    l.onUserPortraitClick(context, data.getConversationType(), data.getUserInfo(), data.getSenderUserId());
                }
            });
            portrait.setOnLongClickListener(view -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                return l != null && l.onUserPortraitLongClick(context, data.getConversationType(), data.getUserInfo(), data.getSenderUserId());
            });
        }
        boolean group = data.getConversationType() == Conversation.ConversationType.GROUP
                || data.getConversationType() == Conversation.ConversationType.DISCUSSION;
        if (!center && !sent && group) {
            h.name.setVisibility(View.VISIBLE);
            h.name.setText(user != null && user.getName() != null ? user.getName() : data.getSenderUserId());
        } else {
            h.name.setVisibility(View.GONE);
        }

        // send status
        Message.SentStatus st = data.getSentStatus();
        if (sent && !center && st == Message.SentStatus.FAILED && (tag == null || tag.showWarning())) {
            h.status.setVisibility(View.VISIBLE);
            h.status.setText("发送失败");
        } else if (sent && !center && st == Message.SentStatus.SENDING && (tag == null || tag.showProgress())) {
            h.status.setVisibility(View.VISIBLE);
            h.status.setText("发送中");
        } else {
            h.status.setVisibility(View.GONE);
        }

        // content
        if (h.provider != provider || h.contentView == null) {
            h.contentFrame.removeAllViews();
            h.contentView = provider.newView(context, h.contentFrame);
            h.contentFrame.addView(h.contentView);
            h.provider = provider;
        }
        final View contentView = h.contentView;
        View.OnClickListener click = view -> onContentClick(h, view);
        View.OnLongClickListener longClick = view -> onContentLongClick(h, view);
        h.contentFrame.setOnClickListener(click);
        h.contentFrame.setOnLongClickListener(longClick);
        if (!contentView.hasOnClickListeners()) {
            contentView.setOnClickListener(click);
            contentView.setOnLongClickListener(longClick);
        }
        if (data.getContent() != null || provider == RongIM.getUnknownTemplate()) {
            provider.bindView(contentView, position, data);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void onContentClick(RowHolder h, View view) {
        UIMessage data = getItem(h.position);
        if (data == null) {
            return;
        }
        RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
        if (l != null && l.onMessageClick(view.getContext(), view, data.getMessage())) {
            return;
        }
        IContainerItemProvider.MessageProvider p = providerOf(data);
        p.onItemClick(h.contentView, h.position, data.getContent(), data);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean onContentLongClick(RowHolder h, View view) {
        UIMessage data = getItem(h.position);
        if (data == null) {
            return false;
        }
        RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
        if (l != null && l.onMessageLongClick(view.getContext(), view, data.getMessage())) {
            return true;
        }
        IContainerItemProvider.MessageProvider p = providerOf(data);
        p.onItemLongClick(h.contentView, h.position, data.getContent(), data);
        return true;
    }
}
