/*
 * Shows a swipeable set of images passed in the launching intent, starting at a given index, with
 * a "current of total" counter that is refreshed on every page change. When deletion is allowed,
 * each page has a delete button. After a confirm dialog, the button removes that item from the
 * shared list, records it, and rebuilds the pager. Leaving by back press or photo tap returns the
 * removed items as the result and posts them on the EventBus. Deleting the last remaining image
 * instead returns is_remove_all = 1 and finishes.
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
import com.daldeto.digitalcampus.parents.code.event.GroupPhotoEvent;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog;
import com.daldeto.digitalcampus.parents.code.widget.HackyViewPager;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 功能：部落或群组图片查看器
 */
public class TribeImagePagerActivity extends ImageBaseActivity {
    @Bind(R.id.view_pager)
    HackyViewPager viewPager;
    @Bind(R.id.content)
    View content;
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    ImagePagerAdapter pagerAdapter = null;
    List<ImageItem> imageUrls = null;
    private int pagerPosition = 0;
    private ImagePicker imagePicker;
    /**
     * Decides whether each page shows its delete button; it defaults to false when the extra is
     * absent.
     */
    private boolean isCanDel;
    /**
     * Holds every ImageItem deleted in this session, in deletion order. Both exit paths send it
     * out in a GroupPhotoEvent.
     */
    private ArrayList<ImageItem> removePosition = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ButterKnife.bind(this);
        // The cast requires the pager's parent to be a LinearLayout. The top margin equal to the
        // status bar height keeps the first image below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.topMargin = MeasureUtils.getStatusHeight(this);
        viewPager.setLayoutParams(params);
        imagePicker = ImagePicker.getInstance();
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            imageUrls = bd.getParcelableArrayList("img_page_urls");
            pagerPosition = bd.getInt("img_position");
            isCanDel = bd.getBoolean("isCanDel", false);
        }
        // The adapter keeps the same list object as imageUrls, so deletions made through the
        // adapter also shrink imageUrls.size(), which the page counter reads.
        pagerAdapter = new ImagePagerAdapter(imageUrls, me);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pagerPosition);
        // The counter is 1-based. For example, starting at index 2 of 5 images passes 3 and 5 to
        // the format string.
        tvCurrent.setText(getString(R.string.preview_image_count, pagerPosition + 1, imageUrls.size()));
        viewPager.setPageMargin((int) 20);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvCurrent.setText(getString(R.string.preview_image_count, (position + 1), imageUrls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shared exit path for back press and photo tap. It returns the removed items with
     * is_remove_all = 0, posts the same list as an event, and then finishes.
     */
    private void setBack() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("remove_images", removePosition);
        data.putExtra("is_remove_all", 0);
        setResult(Activity.RESULT_OK, data);
        EventBus.getDefault().post(new GroupPhotoEvent(removePosition));
        defaultFinish();
    }

    @Override
    public void onBackPressed() {
        setBack();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private List<ImageItem> images = null;
        private LayoutInflater inflater;
        private Context mContext = null;

        public ImagePagerAdapter(List<ImageItem> images, Activity context) {
            this.images = images;
            inflater = context.getLayoutInflater();
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero pages.
            return images != null && images.size() > 0 ? images.size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View imageLayout = inflater.inflate(R.layout.item_image_pager, container, false);
            ImageView btnDelete = (ImageView) imageLayout.findViewById(R.id.imv_delete);
            if (isCanDel) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(me);
                    builder.setMessage(R.string.delete_pic);

                    builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Removal only runs while the list still has items, so a second
                            // confirm on the same page cannot index an empty list.
                            if (images != null && images.size() > 0) {
                                removePage(position);
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancle,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });

            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photo_display);
            imageView.setOnPhotoTapListener(photoTapListener);
            // An image with an empty path gets the launch mipmap instead of a network load.
            if (!StringUtils.isEmpty(images.get(position).path)) {
                Glide.with(mContext)
                        .load(images.get(position).path)
                        .centerCrop()//中间剪切
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(R.drawable.image_no_03)
                        .error(R.drawable.image_no_03)
                        .thumbnail(0.1f)
                        .crossFade()
                        .into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.launch);
            }
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Tapping a photo leaves the viewer the same way the back button does.
         */
        PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                setBack();
            }
        };

        /**
         * removeView returns how many images remain. When the deleted page was the last one, the
         * position steps back by one. For example, with 3 images, deleting index 2 leaves a count
         * of 2, so the position becomes 1 and the counter reads 2 of 2.
         */
        public void removePage(int position) {
            int pageIndex = pagerAdapter.removeView(viewPager, images.get(position));
            if (position == pagerAdapter.getCount()) {
                position--;
            }
            // A count of 0 means every image was removed. That branch sends is_remove_all = 1
            // without the removed-list extra, but still posts the event with the recorded items.
            if (pageIndex > 0) {
                viewPager.setCurrentItem(position);
                tvCurrent.setText(getString(R.string.preview_image_count, position + 1, images.size()));
            } else {
                Intent data = new Intent();
                data.putExtra("is_remove_all", 1);
                setResult(Activity.RESULT_OK, data);
                EventBus.getDefault().post(new GroupPhotoEvent(removePosition));
                defaultFinish();
            }
        }

        /**
         * The item is recorded before it is removed. The adapter is detached first and reattached
         * afterwards so the pager drops its old pages and reloads from the shortened list.
         * List.remove(Object) deletes only the first item equal to the given one. The method
         * returns -1 only when the list is null.
         */
        public int removeView(ViewPager pager, ImageItem item) {
            removePosition.add(item);
            pager.setAdapter(null);
            if (images != null && images.size() > 0) {
                images.remove(item);
            }
            pager.setAdapter(this);
            return images != null ? images.size() : -1;
        }
    }
}
