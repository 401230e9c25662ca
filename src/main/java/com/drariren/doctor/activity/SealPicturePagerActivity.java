/*
 * Reads the tapped message from the intent, picks one picture URI from its ImageMessage, and shows
 * it in a ViewPager backed by the inner adapter. The adapter builds one PhotoView per page and
 * loads the URI's string form through ImageLoader. The page list gets its single entry in onCreate
 * before the adapter is set and is not changed afterwards, so the pager has one page and the index
 * label reads "1/1".
 */
package com.drariren.doctor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drariren.doctor.R;
import com.lib.image.ImageLoader;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen view of a picture sent in a conversation. IMManager starts it with the tapped
 * message under "message"; the full picture (uploaded, else local, else the thumbnail) is shown
 * zoomable, and a tap on it closes the screen. Without a picture message the screen closes at once.
 */
public class SealPicturePagerActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private TextView mTvIndex;
    /**
     * Read by the adapter's getCount and instantiateItem, so it must hold its entry before
     * setAdapter is called.
     */
    private final List<Uri> mPictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seal_picture_pager);
        mViewPager = findViewById(R.id.view_pager);
        mTvIndex = findViewById(R.id.tv_index);

        Message message = getIntent().getParcelableExtra("message");
        // getParcelableExtra gives null when the extra is missing; a message with other content
        // ends the screen too, since only an ImageMessage has a picture to show.
        if (message == null || !(message.getContent() instanceof ImageMessage)) {
            finish();
            return;
        }
        Uri picture = fullPicture((ImageMessage) message.getContent());
        // With all three URIs null there is nothing to load, so the screen closes instead of
        // showing an empty pager.
        if (picture == null) {
            finish();
            return;
        }
        mPictures.add(picture);

        mViewPager.setAdapter(new PicturePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the label for position 0 is
        // set here.
        showIndex(0);
    }

    /**
     * The uploaded picture first, then the local file, then the thumbnail; null when none is set.
     */
    private static Uri fullPicture(ImageMessage imageMessage) {
        if (imageMessage.getRemoteUri() != null) {
            return imageMessage.getRemoteUri();
        }
        if (imageMessage.getLocalUri() != null) {
            return imageMessage.getLocalUri();
        }
        return imageMessage.getThumUri();
    }

    /**
     * 1-based, e.g. "1/1".
     */
    private void showIndex(int position) {
        mTvIndex.setText((position + 1) + "/" + mPictures.size());
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPictures.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.getInstance().displayImage(photoView, mPictures.get(position).toString());
            // A tap on the picture and a tap outside its drawn area both close the screen, while
            // pinch and drag still zoom and pan.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                    finish();
                }
            });
            // ViewPager needs the page added to the container here; it then pairs the view with
            // the returned object through isViewFromObject.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the PhotoView returned by instantiateItem, so this undoes that
            // addView.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
