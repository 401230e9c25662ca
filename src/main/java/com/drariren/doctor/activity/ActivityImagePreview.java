/*
 * Full-screen, swipeable preview of a list of image paths passed through the intent, opening at a
 * given index. Paths are shown either as local URIs or through ImageLoader, depending on a boolean
 * extra. An inner pager adapter reads the activity's list, a page-change listener keeps the
 * "n/total" counter current, and tapping a photo closes the screen.
 */
package com.drariren.doctor.activity;

import android.content.Intent;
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

import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.util.List;

public class ActivityImagePreview extends AppCompatActivity {
    private ViewPager imagePreview;
    private TextView tvIndex;

    /**
     * 图片地址集合
     */
    private List<String> list;
    /**
     * 是否是本地地址
     */
    private boolean isLocalPath;
    /**
     * Intent extra keys that callers must use: PATH holds a String ArrayList, POS the start index
     * and LOCAL the path kind.
     */
    public static final String PATH = "list";
    public static final String POS = "position";
    public static final String LOCAL = "local";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview2);
        // initView must run first, because init and initClick both use the views it looks up.
        initView();
        init();
        initClick();
    }

    private void init() {
        Intent intent = getIntent();
        list = intent.getStringArrayListExtra(PATH);

        // With a null or empty list no adapter is set, so no page is shown and the counter keeps
        // its layout text.
        if (list == null || list.size() == 0) {
            return;
        }
        int position = intent.getIntExtra(POS, 0);
        isLocalPath = intent.getBooleanExtra(LOCAL, false);


        imagePreview.setPageMargin(30);
        imagePreview.setAdapter(new MyVpAdapter());
        imagePreview.setCurrentItem(position);
        // The counter is 1-based; for example, start position 2 with 5 images shows "3/5".
        tvIndex.setText((position + 1) + "/" + list.size());
    }

    private class MyVpAdapter extends PagerAdapter {
        /**
         * After notifyDataSetChanged, the next mChildCount calls to getItemPosition return
         * POSITION_NONE, so each existing page is rebuilt. For example, with 3 images the first 3
         * calls force a rebuild and later calls use the default.
         */
        private int mChildCount = 0;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with no parent and added to the container below. The returned view is the
            // page's key object, which isViewFromObject compares by identity.
            View view = getLayoutInflater().inflate(R.layout.imageview_listview_item, null);
            PhotoView photoView = view.findViewById(R.id.img_photo_view);
            // When LOCAL is false, the path is loaded through ImageLoader; when it is true, it is
            // parsed directly as a URI.
            if (!isLocalPath) {
                ImageLoader.getInstance().displayImage(photoView, list.get(position));
            } else {
                photoView.setImageURI(Uri.parse(list.get(position)));
            }

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem returned as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private void initClick() {
        imagePreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int len = list.size();
                // Converts the 0-based page index to 1-based; for example, page 0 of 4 shows
                // "1/4".
                tvIndex.setText((position + 1) + "/" + len);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initView() {
        imagePreview = findViewById(R.id.image_preview);
        tvIndex = findViewById(R.id.tv_index);

    }
}
