/*
 * Lays out up to four post images inside a horizontal LinearLayout. One image fills the width, two
 * sit side by side, three become a two-image left column beside a tall right image, and four or
 * more become two columns of two. Sizes come from the static MAX_WIDTH and MAX_HIGH, which all
 * instances share. The first exact-width measure sets both to that width and rebuilds the layout.
 * Until then, a single empty placeholder View is shown.
 */
package com.daldeto.digitalcampus.parents.code.widget.multiImageView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ClasspostImage;
import com.daldeto.digitalcampus.parents.code.utils.DensityUtil;

import java.util.List;

public class OverlapImageView extends LinearLayout {
    /**
     * Zero means the width is still unknown. onMeasure sets both static values once, and every
     * later instance uses them when building its layout.
     */
    public static int MAX_WIDTH = 0;
    public static int MAX_HIGH = 0;
    private Context mContext;
    private List<ClasspostImage> imagesList;
    private OnPositionClickListener mpositionlistener;

    public OnPositionClickListener getMpositionlistener() {
        return mpositionlistener;
    }

    public void setMpositionlistener(OnPositionClickListener mpositionlistener) {
        this.mpositionlistener = mpositionlistener;
    }
    private int pxMoreW = 0;
    private int pxMoreH = 0;
    private int pxOneMaxW ;
    private int pxOneMaxH;
    private int pxHalfMaxW  ;
    private int pxHalfMaxH ;
    private int pxImagePadding = DensityUtil.dip2px(getContext(), 5);
    private int MAX_PER_ROW_COUNT = 2;

    private LinearLayout.LayoutParams onePicPara;
    private LinearLayout.LayoutParams topAndLeftPara;
    private LinearLayout.LayoutParams topAndRightPara;
    private LinearLayout.LayoutParams downAndLeftPara;
    private LinearLayout.LayoutParams downAndRightPara;
    private LinearLayout.LayoutParams halfAndLeftPara;
    private LinearLayout.LayoutParams halfAndRightPara;
    private LinearLayout.LayoutParams rowPara;

    /**
     * Reports the clicked view's id, which the create methods set to the image's list index.
     */
    private OnClickListener mImageViewOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(mpositionlistener != null){
                mpositionlistener.onPositionClick(v,v.getId());
            }
        }
    };


    public OverlapImageView(Context context) {
        super(context);
        mContext = context;
    }

    public OverlapImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Throws if the list is null. Example: with MAX_WIDTH and MAX_HIGH at 600 and a 10 px padding,
     * each half cell is (600-20)/2 = 290 by 290, and a single image is limited to 600 by 600.
     */
    public void setImagesList(List<ClasspostImage> imagesList) {
        if(imagesList == null) throw new IllegalArgumentException("imageList is null...");
        this.imagesList = imagesList;
        if (MAX_WIDTH>0){
            pxHalfMaxH = (MAX_HIGH-pxImagePadding*2) / 2;
            pxHalfMaxW = (MAX_WIDTH-pxImagePadding*2) / 2;
            pxOneMaxH = MAX_HIGH;
            pxOneMaxW = MAX_WIDTH;
            initImageLayoutParams();
        }
        initView();
    }

    private void initImageLayoutParams() {
        onePicPara = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The quadrant cells keep a horizontal gap of one padding and a vertical gap of two
        // paddings.
        topAndLeftPara = new LinearLayout.LayoutParams(pxHalfMaxW, pxHalfMaxH);
        topAndRightPara = new LinearLayout.LayoutParams(pxHalfMaxW, pxHalfMaxH);
        downAndLeftPara = new LinearLayout.LayoutParams(pxHalfMaxW, pxHalfMaxH);
        downAndRightPara = new LinearLayout.LayoutParams(pxHalfMaxW, pxHalfMaxH);
        topAndLeftPara.setMargins(0, 0, pxImagePadding, pxImagePadding*2);
        topAndRightPara.setMargins(0, 0, 0, pxImagePadding*2);
        downAndLeftPara.setMargins(0, 0, pxImagePadding, 0);
        downAndRightPara.setMargins(0, 0, 0, 0);

        halfAndLeftPara = new LinearLayout.LayoutParams(pxHalfMaxW, pxOneMaxH);
        halfAndRightPara = new LinearLayout.LayoutParams(pxHalfMaxW, pxOneMaxH);
        halfAndLeftPara.setMargins(0, 0, pxImagePadding, 0);
        halfAndRightPara.setMargins(0, 0, 0, 0);

        // Used by the column containers in the three- and four-image layouts. Each column is half
        // the width, full height, and has a right margin of two paddings.
        rowPara = new LinearLayout.LayoutParams(pxHalfMaxW, pxOneMaxH);
        rowPara.setMargins(0, 0, pxImagePadding*2, 0);;
    }


    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Rebuilding from scratch keeps repeat calls, such as the one triggered by onMeasure, from
        // stacking duplicate children.
        removeAllViews();
        if(MAX_WIDTH == 0){
            //宽度未知时先放一个占位View
            addView(new View(getContext()));
            return;
        }
        //没有图片
        if(imagesList == null || imagesList.size() == 0) {
            return;
        }

        //一张图片
        if(imagesList.size() == 1){
            addView(createImageBig(0));
        }
        //两张图片
        else if(imagesList.size() == 2){
            addView(createImageHalfWidth(0,1));
            addView(createImageHalfWidth(1,2));
        }
        //三张图片
        else if(imagesList.size() == 3){
            // Three images: indexes 0 and 1 fill the left column as the top and bottom cells.
            // Index 2 is the tall right image, since key 2 selects the right-side params.
            LinearLayout mLinersLayout = new LinearLayout(getContext());
            mLinersLayout.setOrientation(LinearLayout.VERTICAL);
            mLinersLayout.setLayoutParams(rowPara);
            addView(mLinersLayout);
            mLinersLayout.addView(createImageSmall(0,1));
            mLinersLayout.addView(createImageSmall(1,3));

            addView(createImageHalfWidth(2,2));
        }
        //四张及以上图片
        else if(imagesList.size() >= 4){
            // Four or more images: indexes 0 to 3 fill the left and right columns, and any images
            // after index 3 are not shown.
            LinearLayout mLeftLayout = new LinearLayout(getContext());
            mLeftLayout.setOrientation(LinearLayout.VERTICAL);
            mLeftLayout.setLayoutParams(rowPara);
            addView(mLeftLayout);
            mLeftLayout.addView(createImageSmall(0,1));
            mLeftLayout.addView(createImageSmall(1,3));

            LinearLayout mRightLayout = new LinearLayout(getContext());
            mRightLayout.setOrientation(LinearLayout.VERTICAL);
            mRightLayout.setLayoutParams(rowPara);
            addView(mRightLayout);
            mRightLayout.addView(createImageSmall(2,2));
            mRightLayout.addView(createImageSmall(3,4));
        }
    }

    /**
     * 一张大图
     */
    public ImageView createImageBig(int position){
        String url = imagesList.get(position).imageUrl;
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setMaxHeight(pxOneMaxH);
        imageView.setMaxWidth(pxOneMaxW);
        imageView.setLayoutParams(onePicPara);
        // The id holds the list index, so a click can report which image was tapped.
        imageView.setId(position);
        Glide.with(mContext)
                .load(url)
                .crossFade()
                .placeholder(R.drawable.image_no_03)//加载之前的占位图
                .error(R.drawable.image_no_03)//加载错误之后的错误图
                .centerCrop()//设置ImageView的ScaleType
                .into(imageView);
        return imageView;
    }
    public ImageView createImageSmall(int position,int key){
        String url = imagesList.get(position).imageUrl;
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setMaxHeight(pxHalfMaxH);
        imageView.setMaxWidth(pxHalfMaxW);
        // Key 1 is top-left, 2 is top-right, 3 is bottom-left, and any other value is
        // bottom-right.
        if(key == 1){
            imageView.setLayoutParams(topAndLeftPara);
        } else if(key == 2){
            imageView.setLayoutParams(topAndRightPara);
        } else if(key == 3){
            imageView.setLayoutParams(downAndLeftPara);
        } else{
            imageView.setLayoutParams(downAndRightPara);
        }
        imageView.setId(position);
        Glide.with(mContext)
                .load(url)
                .crossFade()
                .placeholder(R.drawable.image_no_03)//加载之前的占位图
                .error(R.drawable.image_no_03)//加载错误之后的错误图
                .centerCrop()//设置ImageView的ScaleType
                .into(imageView);
        return imageView;
    }

    public ImageView createImageHalfWidth(int position,int key){
        String url = imagesList.get(position).imageUrl;
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Half-width images may be at most the full height minus two paddings.
        imageView.setMaxHeight(pxOneMaxH-pxImagePadding*2);
        imageView.setMaxWidth(pxHalfMaxW);
        if(key == 1){
            imageView.setLayoutParams(halfAndLeftPara);
        } else{
            imageView.setLayoutParams(halfAndRightPara);
        }
        imageView.setId(position);
        Glide.with(mContext)
                .load(url)
                .crossFade()
                .placeholder(R.drawable.image_no_03)//加载之前的占位图
                .error(R.drawable.image_no_03)//加载错误之后的错误图
                .centerCrop()//设置ImageView的ScaleType
                .into(imageView);
        return imageView;
    }

    public interface OnPositionClickListener{
        void onPositionClick(View view, int position);
    }

    /**
     * Runs only while both shared sizes are zero. A positive measured width becomes both MAX_WIDTH
     * and MAX_HIGH, making the grid square, and the view rebuilds itself if it already holds
     * images.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(MAX_WIDTH == 0 && MAX_HIGH == 0)
        {
            //取显示区域宽度
            int width = measureWidth(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                MAX_HIGH = width;
                if (imagesList != null && imagesList.size()>0){
                    setImagesList(imagesList);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * An EXACTLY spec returns its size. AT_MOST returns min(0, size), which is 0, and UNSPECIFIED
     * also gives 0, so only an exact width sets the shared sizes.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;

        if(specMode == MeasureSpec.EXACTLY){
            result = specSize;
        }else if(specMode == MeasureSpec.AT_MOST){
            result = Math.min(result,specSize);
        }
        return result;
    }
}
