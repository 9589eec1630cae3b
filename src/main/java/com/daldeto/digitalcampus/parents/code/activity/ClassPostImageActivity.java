/*
 * Reads the image list and start index from the launching intent and pages through the images with
 * a ViewPager. The pager's adapter builds one PhotoView per page and reads the same picList field
 * that onCreate fills. A "current/total" counter is written once after the first setCurrentItem,
 * and again from every onPageSelected callback.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ClasspostImage;
import com.daldeto.digitalcampus.parents.code.widget.HackyViewPager;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen gallery of a post's pictures ("picList", starting at "position"). Each page is a
 * zoomable PhotoView loaded from imageUrl; tapping a picture closes the gallery.
 */
public class ClassPostImageActivity extends BaseActivity {
    private ArrayList<ClasspostImage> picList;
    private TextView tvCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_post_image);
        // The list arrives as a Parcelable array list; if the extra is absent, getCount reports
        // zero pages.
        picList = getIntent().getParcelableArrayListExtra("picList");
        int position = getIntent().getIntExtra("position", 0);
        tvCurrent = (TextView) findViewById(R.id.tv_current);
        HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PicAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Setting the page in code does not report a page change when the page is already current,
        // as with position 0, so the counter is also written directly below.
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // The counter is one-based: position 2 in a five-image list passes 3 and 5 to the format
        // string.
        tvCurrent.setText(getString(R.string.preview_image_count, position + 1, picList.size()));
    }

    private class PicAdapter extends PagerAdapter {
        /**
         * One listener is shared by every page, so a tap on any image closes the screen.
         */
        private PhotoViewAttacher.OnPhotoTapListener tapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        };

        @Override
        public int getCount() {
            return picList == null ? 0 : picList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view; views are not reused between positions.
            PhotoView photoView = new PhotoView(me);
            photoView.setOnPhotoTapListener(tapListener);
            // Glide keeps both the source and the transformed image on disk, and the same drawable
            // stands in while loading and on failure.
            Glide.with(me).load(picList.get(position).imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image_no_03)
                    .error(R.drawable.image_no_03)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view here means the container holds only the pages the pager still
            // keeps.
            container.removeView((View) object);
        }
    }
}
