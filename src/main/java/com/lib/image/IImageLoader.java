package com.lib.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * IImageLoader
 * 
 */
public interface IImageLoader {

    /**
     * 默认加载
     * @param target target
     * @param url RUL
     */
    public void displayImage(ImageView target, String url);

  /**

   * @param context  context
   * @param target target
   * @param url RUL
   * @param frameTime frameTime
   */
  public void getFirstImg(Context context,ImageView target, String url, Long frameTime);

  /**
     * 带选项加载图片
     * @param target target
     * @param url RUL
     * @param config Imageconfig,可以配置头像，大小，出错图片，回调
     */
    public void displayImage(ImageView target, String url, ImageConfig config);

    /**
     * 不带View
     * @param cintext context
     * @param url URL
     * @param loadListener 加载回调
     */
    public void loadImageData(Context cintext, String url, LoadListener loadListener);

}
