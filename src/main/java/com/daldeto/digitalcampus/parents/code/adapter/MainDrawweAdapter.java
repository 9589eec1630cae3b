/*
 * Renders function tiles from the FunctionsInfo entries in the inherited mList. Each tile shows an
 * icon on a rounded background in the entry's color, with the entry's name below. The canDelte
 * flag, set through setCanDelete, switches the grid into a delete mode. In that mode removable
 * entries show a delete icon, and its click passes the holder's current position to
 * DeleteItemListener.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.FunctionsInfo;
import com.daldeto.digitalcampus.parents.code.utils.DensityUtil;

public class MainDrawweAdapter extends BaseRLVAdapter<FunctionsInfo> {

    /**
     * Read only during binding, so a change shows on each cell when it is next bound.
     */
    private boolean canDelte = false;
    private Context mContext;
    private DeleteItemListener deleteItemListener;

    public MainDrawweAdapter(Context Context) {
        super(Context);
        mContext = Context;
    }

    public void setCanDelete(boolean canDelte) {
        this.canDelte = canDelte;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The color string must be a format Color.parseColor accepts, such as "#FF8800"; it throws
        // on anything else.
        int color = Color.parseColor(mList.get(position).color);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // The corner radius is 15dp, converted to pixels for the device's density.
        gd.setCornerRadius(DensityUtil.dip2px(mContext,15));
        // setBackground exists only from API 16, so on older devices the colored shape is not
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ((NormalHolder)holder).img.setBackground(gd);
        }

        ((NormalHolder) holder).img.setImageResource(mList.get(position).img);
        ((NormalHolder) holder).text.setText(mList.get(position).name);
        if (canDelte) {
            if(mList.get(position).isCanDelete)
                ((NormalHolder) holder).ivDelete.setVisibility(View.VISIBLE);
            else
                ((NormalHolder)holder).ivDelete.setVisibility(View.GONE);
            ((NormalHolder) holder).ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position at click time rather than the bound position, so
                    // the index stays current after earlier items move.
                    deleteItemListener.deleteItemListener(holder.getLayoutPosition());
                }
            });
        } else {
            ((NormalHolder) holder).ivDelete.setVisibility(View.INVISIBLE);
        }

    }

    static class NormalHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        public NormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void SetOnDeleteListener(DeleteItemListener deleteItemListener){
        this.deleteItemListener = deleteItemListener;
    }

    public interface DeleteItemListener {
        void deleteItemListener(int pos);
    }
}
