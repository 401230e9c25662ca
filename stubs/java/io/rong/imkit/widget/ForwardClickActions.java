/*
 * Stand-in for the RongCloud IMKit SDK (not served here): ForwardClickActions, the "forward" action of
 * the conversation's multi-select bar. There is no contact picker here: the checked messages are
 * kept, for the app to read through getForwardedMessages.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.utils.KitViews;
import io.rong.imlib.model.Message;

public class ForwardClickActions implements IClickActions {

    private final List<Message> forwarded = new ArrayList<>();

    public ForwardClickActions() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return KitViews.round(Color.parseColor("#0099FF"), KitViews.dp(context, 4));
    }

    @Override
    public void onClick(Fragment curFragment) {
        forwarded.clear();
        if (curFragment instanceof ConversationFragment) {
            forwarded.addAll(((ConversationFragment) curFragment).getCheckedMessages());
        }
    }

    /** The messages chosen the last time this action was used. */
    public List<Message> getForwardedMessages() {
        return new ArrayList<>(forwarded);
    }
}
