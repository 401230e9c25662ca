/*
 * Renders ImageMessage bubbles for the RongCloud conversation list. newView inflates a single
 * ImageView and stores it in a ViewHolder tag; bindView reuses that holder to load the picture
 * chosen by pictureUri through ImageLoader. A tap hands the whole Message to the picture pager
 * activity.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.SealPicturePagerActivity;
import com.lib.image.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ImageMessage;

/**
 * Picture bubble: shows the thumbnail (or, without one, the uploaded or local picture) and opens
 * SealPicturePagerActivity when tapped.
 */
@ProviderTag(messageContent = ImageMessage.class, showPortrait = true, showProgress = true)
public class MyImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    /**
     * Called only when a row has to be created; later binds reuse the view and its tag.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Passing false inflates with the parent's layout params but leaves attaching to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_image, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.iv = view.findViewById(R.id.iv);
        // bindView reads this holder back, so it never has to call findViewById again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage uiMessage) {
        // The tag is always the holder that newView set.
        ViewHolder holder = (ViewHolder) v.getTag();
        // For example, a message with no thumbnail but a remote picture binds the remote Uri.
        Uri uri = pictureUri(content);
        // A null Uri becomes "" so the loader always gets a string, and a reused row is reloaded
        // instead of keeping the previous picture.
        ImageLoader.getInstance().displayImage(holder.iv, uri == null ? "" : uri.toString());
    }

    /**
     * The thumbnail first, then the uploaded picture, then the local file; null when none is set.
     */
    static Uri pictureUri(ImageMessage content) {
        // The thumbnail wins whenever it is set, even if a full picture is available.
        if (content.getThumUri() != null) {
            return content.getThumUri();
        }
        if (content.getRemoteUri() != null) {
            return content.getRemoteUri();
        }
        return content.getLocalUri();
    }

    /**
     * Returns null; the Context overload below supplies the summary text.
     */
    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ImageMessage data) {
        // The list summary is always this fixed label, whatever the picture is.
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View v, int position, ImageMessage content, UIMessage uiMessage) {
        // The Message goes along as the "message" extra, and setPackage keeps the intent inside
        // this app's own package.
        Intent intent = new Intent(v.getContext(), SealPicturePagerActivity.class);
        intent.setPackage(v.getContext().getPackageName());
        intent.putExtra("message", uiMessage.getMessage());
        v.getContext().startActivity(intent);
    }

    /**
     * Caches the single image view for reuse across binds.
     */
    private class ViewHolder {
        ImageView iv;
    }
}
