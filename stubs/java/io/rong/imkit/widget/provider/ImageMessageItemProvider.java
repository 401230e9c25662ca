/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the default drawer of ImageMessage, the
 * picture (local files only; a remote address keeps a grey placeholder).
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.KitViews;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class, showProgress = false, showReadState = true)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    protected static class ViewHolder {
        public ImageView img;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView iv = new ImageView(context);
        int size = KitViews.dp(context, 120);
        iv.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewHolder holder = new ViewHolder();
        holder.img = iv;
        iv.setTag(holder);
        return iv;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (content == null) {
            KitViews.showPortrait(holder.img, null, Color.LTGRAY);
            return;
        }
        KitViews.showPortrait(holder.img, content.getThumUri() != null ? content.getThumUri() : content.getMediaUrl(), Color.LTGRAY);
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    /**
     * Tapping the picture does nothing in this stub, whereas the RongCloud IMKit image drawer
     * opens the picture in a full-screen viewer.
     */
    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }
}
