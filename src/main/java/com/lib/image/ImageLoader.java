/*
 * Glide-backed singleton implementing IImageLoader. Each display call first abandons the load if
 * its context is a destroyed Activity. It then turns relative URLs into absolute ones with
 * checkUrl, builds RequestOptions and lets Glide load into the target view. An ImageConfig can
 * choose the error and placeholder drawables, a fixed size, rounded corners or a circle crop, and
 * a listener that receives the bitmap and drawable. loadImageData loads without a view and reports
 * only successful loads to its listener.
 */
package com.lib.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lib.R;
import com.lib.config.BaseUrlConfig;
import com.lib.utils.Logger;

public class ImageLoader implements IImageLoader {

    private static ImageLoader sInstance;

    private ImageLoader() {
    }

    /**
     * Double-checked: the lock is taken only while no instance exists, and the inner check keeps
     * two threads that both saw null from creating two instances.
     */
    public static ImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }



    /**
     * Not part of the interface. The same resource id serves as both error and placeholder image,
     * with no resizing or rounding.
     */
    public void displayImage(ImageView target, String url, int defImage) {
        Context context = target.getContext();
        // Starting a Glide load for a destroyed Activity throws, so the request is dropped and
        // only logged.
        if (!checkActivity(context)) {
            Logger.e("load a image from a destroyed activity ");
            return;
        }
        url = checkUrl(url) ;
        RequestOptions options = new RequestOptions();
        options.error(defImage);
        options.placeholder(defImage);
        Glide.with(context).load(url).apply(options).into(target);
    }

    @Override
    public void displayImage(ImageView target, String url) {
        // A null config makes the three-argument overload use the default error and placeholder
        // drawable.
        displayImage(target, url,null);
    }

    @Override
    public void displayImage(ImageView target, String url, final ImageConfig config) {
        Context context = target.getContext();
        if (!checkActivity(context)) {
            Logger.e("load a image from a destroyed activity ");
            return;
        }
        url = checkUrl(url) ;
        RequestOptions options = new RequestOptions();

        if (config == null) {
            options.error(getError(0));
            options.placeholder(getPlaceholder(0));

       } else {
            //参数配置
            options.error(getError(config.errorImage));
            options.placeholder(getPlaceholder(config.placeholderImage));

            //大小设置
            int width = config.width;
            int height = config.height;
            // Both dimensions must be non-zero. A config with only a width or only a height is not
            // resized.
            if (width != 0 && height != 0) {
                options.override(width, height);
            }
            //圆角设置，大于180时显示为圆形
            int corner = config.corner;
            // Example: corner 20 rounds with a 20 px radius, 200 gives a circle, and 0 or a
            // negative value leaves the image unrounded.
            if (corner > 0) {
                if (corner > 180) {
                    options.transform(new CircleCrop());
                } else {
                    options.transform(new RoundedCorners(corner));
                }
            }
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).apply(options);
        // The Glide listener is attached only when a LoadListener exists. Both callbacks return
        // false, so Glide still puts the result or error image into the view itself.
        if (config != null && config.listener != null) {
            final LoadListener listener = config.listener;
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadFailed(context.getResources().getDrawable(getError(0)));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    // bitmap stays null for drawables that are neither bitmaps nor GIFs. For a GIF
                    // the first frame is reported.
                    Bitmap bitmap = null;
                    if (resource instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) resource).getBitmap();
                    }
                    if (resource instanceof GifDrawable) {
                        bitmap = ((GifDrawable) resource).getFirstFrame();
                    }
                    listener.onLoadSuccess(bitmap, resource);
                    return false;
                }
            });
        }
        builder.into(target);
    }

  @Override
  public void getFirstImg(Context context,ImageView target, String uri, Long frameTime) {
    // frameTime is in microseconds, as Glide's frame() takes it: 1000000 picks the video frame at
    // one second. The options apply to this request only.
    target.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Unlike the display methods, this one skips the destroyed-Activity check and the checkUrl
    // rewrite.
    Glide.with(context)
      .load(uri)
      .apply(new RequestOptions()
        .frame(frameTime)
        .centerCrop()
        .error(R.drawable.rc_image_error)
        .placeholder(R.drawable.rc_image_error))
      .into(target);
  }

  @Override
    public void loadImageData(Context cintext, String url, final LoadListener loadListener) {
        // The SimpleTarget overrides only onResourceReady, so the listener hears of successes
        // only. A null listener just means the result is dropped.
        Glide.with(cintext).load(checkUrl(url)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = null;
                if (resource instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) resource).getBitmap();
                }
                if (resource instanceof GifDrawable) {
                    bitmap = ((GifDrawable) resource).getFirstFrame();
                }
                if (loadListener != null) {
                    loadListener.onLoadSuccess(bitmap, resource);
                }
            }
        });
    }

    /**
     * 是placeholder图
     */
    private int getPlaceholder(int config) {
        // 0 means not configured, so the shared default drawable is used. Any other value is taken
        // as a drawable resource id.
        if (config != 0) {
            return config;
        }
        return R.drawable.rc_image_error;
    }
    /**
     * 获得加载错误时的图
     */
    private int getError(int config) {
        // The same rule as getPlaceholder: 0 falls back to the default drawable, and anything else
        // passes through.
        if (config != 0) {
            return config;
        }
        return R.drawable.rc_image_error;
    }

    /**
     * activity 已销毁时不加载
     *
     */
    private boolean checkActivity(Context context) {
        // Contexts that are not Activities, such as an application context, are always treated as
        // usable.
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        }
        return true;
    }

    /**
     * 当相对路径时，使用根路径
     */
    private String checkUrl(String originUrl) {
        // Null, and anything starting with "http", pass through unchanged; any other value is put
        // after BaseUrlConfig.URL_ROOT.
        if (originUrl == null || originUrl.startsWith("http")) {
            return originUrl;
        } else {
            return BaseUrlConfig.URL_ROOT + originUrl;
        }
    }
}
