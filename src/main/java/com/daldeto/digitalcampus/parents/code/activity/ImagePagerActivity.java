/*
 * Shows a list of images as swipeable pages with a running counter, and lets the user delete pages
 * one by one. onCreate reads the image list and start index from the intent extras. It hands the
 * same list object to the inner adapter, so removals made by the adapter are also seen by the
 * page-change counter. Each page's delete button asks for confirmation in a dialog, then goes
 * through removePage and removeView, which record the removed item and rebuild the pager. Tapping
 * a photo returns the removed items as the result; deleting the last page returns an all-removed
 * flag instead.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog;
import com.daldeto.digitalcampus.parents.code.widget.HackyViewPager;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends ImageBaseActivity{
    @Bind(R.id.view_pager)
    HackyViewPager viewPager;
    @Bind(R.id.content)
    View content;
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    ImagePagerAdapter pagerAdapter = null;
    List<ImageItem> imageUrls = null;
    private ImagePicker imagePicker;
    private int pagerPosition = 0;
    /**
     * Holds removed items in the order they were deleted; they are sent back as the remove_images
     * extra when a photo is tapped.
     */
    private ArrayList<ImageItem> removePosition = new ArrayList<ImageItem>();//要删除的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ButterKnife.bind(this);
        // The cast assumes the pager's parent is a LinearLayout; setting the top margin to the
        // status bar height makes the pages start below it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.topMargin = MeasureUtils.getStatusHeight(ImagePagerActivity.this);
        viewPager.setLayoutParams(params);
        imagePicker = ImagePicker.getInstance();

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            imageUrls = bd.getParcelableArrayList("img_page_urls");
            pagerPosition = bd.getInt("img_position");
        }
        pagerAdapter = new ImagePagerAdapter(imageUrls, me);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pagerPosition);
        // The counter is one-based: starting at position 2 with five images gives the values 3 and
        // 5.
        tvCurrent.setText(getString(R.string.preview_image_count,pagerPosition + 1,imageUrls.size()));
        viewPager.setPageMargin(20);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // imageUrls is the adapter's own list, so after a deletion this count is already
                // the reduced size.
                tvCurrent.setText(getString(R.string.preview_image_count, position + 1, imageUrls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    /**
     * Adapter over the shared image list in which each page view is its own key object, with
     * deletion helpers that reach into the outer activity's pager, counter and result.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<ImageItem> images = null;
        private LayoutInflater inflater;
        private Context mContext = null;
        /**
         * Shared by every page: a tap on any photo ends the preview, reporting the removals so far
         * with is_remove_all set to 0.
         */
        PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("remove_images", removePosition);
                data.putExtra("is_remove_all", 0);
                setResult(RESULT_OK, data);
                defaultFinish();
            }
        };

        public ImagePagerAdapter(List<ImageItem> images,Activity context) {
            this.images = images;
            inflater = context.getLayoutInflater();
            mContext = context;
        }

        @Override
        public int getCount() {
            return ((images != null && images.size() > 0) ? images.size() : 0);
        }

        @Override
        public View instantiateItem(final ViewGroup container,final int position) {
            View imageLayout = inflater.inflate(R.layout.item_image_pager, container, false);
            ImageView btnDelete = (ImageView)imageLayout.findViewById(R.id.imv_delete);
            btnDelete.setVisibility(View.VISIBLE);
            // The click handler captures this page's position; the position stays correct because
            // removeView rebuilds every page after each deletion.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(me);
                    builder.setMessage(R.string.delete_pic);
                    builder.setPositiveButton(R.string.sure,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (images != null && images.size() > 0) {
                                        removePage(images.get(position));
                                    }
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton(R.string.cancle,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });
            PhotoView imageView = (PhotoView)imageLayout.findViewById(R.id.photo_display);
            imageView.setOnPhotoTapListener(photoTapListener);
            // An empty path shows the launcher icon. Otherwise Glide first loads a one-tenth-size
            // thumbnail, center-crops the image, caches both source and result on disk, and uses
            // the same drawable while loading and on error.
            if (!StringUtils.isEmpty(images.get(position).path)){
                Glide.with(mContext).load(images.get(position).path)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.image_no_03)
                        .error(R.drawable.image_no_03)
                        .thumbnail(0.1f)
                        .crossFade()
                        .into(imageView);
            }else{
                imageView.setImageResource(R.mipmap.ic_launcher);
            }


            // Inserting at index 0 is fine because ViewPager matches pages through
            // isViewFromObject, not by child order.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the whole test.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 删除图片
         */
        public void removePage(ImageItem item) {
            // Example: deleting C from A, B, C returns 2; two pages remain, so the index equals
            // the count and moves back to 1, showing B with the counter at 2 of 2. Deleting A
            // returns 0, and the page that slid into slot 0 is shown.
            int index = pagerAdapter.removeView(viewPager, item);
            if (index == pagerAdapter.getCount()) {
                index = index - 1;
            }
            // Removing the only page returns 0 and leaves a count of 0, so the index drops to -1
            // and the activity finishes, reporting that everything was removed.
            if(index >= 0) {
                viewPager.setCurrentItem(index);
                tvCurrent.setText(getString(R.string.preview_image_count, index + 1, images.size()));
            }else{
                Intent data = new Intent();
                data.putExtra("is_remove_all", 1);
                setResult(RESULT_OK, data);
                defaultFinish();
            }
        }

        /**
         * 删除页卡
         */
        public int removeView(ViewPager pager, ImageItem item) {
            removePosition.add(item);
            // Detaching and reattaching the adapter makes ViewPager discard and re-create every
            // page. The adapter keeps the default getItemPosition, so notifyDataSetChanged alone
            // would leave stale pages and stale captured positions.
            pager.setAdapter(null);
            int index = -1;
            if(images != null && images.size() > 0) {
                // The index is taken before removal, so it names the slot the next page moves
                // into; -1 is returned when the list is empty.
                index = images.indexOf(item);
                images.remove(item);
            }
            pager.setAdapter(this);
            return index;
        }
    }
}
