package com.daldeto.digitalcampus.parents.code.widget.multiImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ClasspostImage;
import com.daldeto.digitalcampus.parents.code.utils.DensityUtil;

import java.util.List;

/**
 * Grid of up to 9 square thumbnails, three to a row (two to a row for four images, one larger
 * cell for a single image). A click reports the image's index in the list.
 */
public class MultiImageView extends LinearLayout {
    private static final int MAX_COUNT = 9;
    private List<ClasspostImage> imagesList;
    private OnItemClickListener onItemClickListener;
    private int pxImagePadding = DensityUtil.dip2px(getContext(), 5);

    /**
     * Reports the view id as the position; each cell's id is its list index.
     */
    private OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, v.getId());
            }
        }
    };

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<ClasspostImage> imagesList) {
        this.imagesList = imagesList;
        initView();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void initView() {
        removeAllViews();
        if (imagesList == null || imagesList.isEmpty()) {
            return;
        }
        int count = Math.min(imagesList.size(), MAX_COUNT);
        int perRow = count == 4 ? 2 : 3;
        for (int start = 0; start < count; start += perRow) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            LayoutParams rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (start > 0) {
                rowPara.topMargin = pxImagePadding;
            }
            addView(row, rowPara);
            int used = 0;
            for (int i = start; i < Math.min(start + perRow, count); i++) {
                // A single image takes two of the three columns.
                int span = count == 1 ? 2 : 1;
                LayoutParams cellPara = new LayoutParams(0, LayoutParams.WRAP_CONTENT, span);
                cellPara.rightMargin = pxImagePadding;
                row.addView(createImage(i), cellPara);
                used += span;
            }
            if (used < 3) {
                // Keeps the cells at a third of the width when a row is not full.
                row.addView(new View(getContext()), new LayoutParams(0, 1, 3 - used));
            }
        }
    }

    private ImageView createImage(int position) {
        ImageView imageView = new SquareImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setId(position);
        imageView.setOnClickListener(cellClickListener);
        Glide.with(getContext())
                .load(imagesList.get(position).imageUrl)
                .placeholder(R.drawable.image_no_03)//加载之前的占位图
                .error(R.drawable.image_no_03)//加载错误之后的错误图
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * An ImageView as tall as it is wide.
     */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
