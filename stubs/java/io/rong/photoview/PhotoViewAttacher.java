/* Stand-in for the RongCloud SDK's photo viewer (not served here): the tap listener types of PhotoView. */
package io.rong.photoview;

import android.view.View;

public class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        /** A tap on the picture; x and y are fractions (0..1) of the view's width and height. */
        void onPhotoTap(View view, float x, float y);

        /** A tap outside the picture. */
        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
