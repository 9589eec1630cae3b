/*
 * Pages through the caller's ImageItem list, building a new PhotoView for each page when the
 * ViewPager asks for it and removing it when the page leaves. Each page loads its image path
 * through Glide. Taps go to whatever listener is set when the tap happens, so a listener set after
 * the pages exist still gets them.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Preview pages of local images, one zoomable PhotoView per image. A tap on a photo is passed on
 * to the PhotoViewClickListener.
 */
public class ImagePreViewAdapter extends PagerAdapter {
    private Activity mActivity;
    /**
     * Kept as given rather than copied; getCount reads its size on every call.
     */
    private ArrayList<ImageItem> images;
    private PhotoViewClickListener listener;

    public ImagePreViewAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;
        this.images = images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are not reused between pages: each instantiateItem builds a new one, and
        // destroyItem removes it later.
        PhotoView photoView = new PhotoView(mActivity);
        // Caches both the source and the resized image on disk, and shows the same placeholder
        // while loading and on error.
        Glide.with(mActivity).load(images.get(position).path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_no_03)
                .error(R.drawable.image_no_03)
                .into(photoView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (listener != null) {
                    listener.onPhotoTapListener(view, x, y);
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The returned view is the page key, which isViewFromObject compares by identity.
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface PhotoViewClickListener {
        void onPhotoTapListener(View v, float x, float y);
    }
}
