/*
 * Shows a RecyclerView list of FunctionsInfo entries, and each row has a rounded coloured icon, a
 * title and an add-or-checked marker. A holder is inflated once per row view and then filled for
 * each position from mList, which the base adapter keeps.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.FunctionsInfo;
import com.daldeto.digitalcampus.parents.code.utils.DensityUtil;

public class AddFunctionsAdapter extends BaseRLVAdapter<FunctionsInfo> {
    private Context mContext;

    public AddFunctionsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_add_functions, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Color.parseColor accepts strings such as "#FF8800" and throws IllegalArgumentException
        // on an unknown format, so each entry's color must be a valid colour string.
        int color = Color.parseColor(mList.get(position).color);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, 15));
        // View.setBackground exists only from API 16, so on older devices the icon shows without
        // the coloured rounded background.
        if (Build.VERSION.SDK_INT >= 16) {
            ((NormalHolder) holder).img.setBackground(gradientDrawable);
        }
        ((NormalHolder) holder).img.setImageResource(mList.get(position).img);

        final ImageView ivAdd = ((NormalHolder) holder).ivAdd;
        ((NormalHolder) holder).tvTitle.setText(mList.get(position).name);

        // Both branches set an icon because a recycled holder still shows the previous row's
        // image; isAdded chooses the checked icon over the add icon.
        if (mList.get(position).isAdded) {
            ivAdd.setImageResource(R.drawable.ic_checked);
        } else {
            ivAdd.setImageResource(R.drawable.ic_add);
        }
    }

    static class NormalHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_describle)
        TextView tvDescrible;
        @Bind(R.id.iv_add)
        ImageView ivAdd;
        public NormalHolder(View itemView) {
            super(itemView);
            // Binds the @Bind fields against this row view, and this must happen before
            // onBindViewHolder touches them.
            ButterKnife.bind(this,itemView);
        }
    }

}
