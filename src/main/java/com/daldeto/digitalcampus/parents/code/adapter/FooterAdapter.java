package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView adapter with an optional load-more footer as its last row. Subclasses build and
 * bind the content rows; the footer reads "加载中..." while more pages can be loaded and
 * "没有更多了" afterwards (that notice is hidden with setShowNotify(false)).
 */
public abstract class FooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the footer row. Content types come from getContentItemType and must differ.
     */
    public static final int TYPE_FOOTER = 9999;
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater inflater;
    private boolean canLoadMore = true;
    private boolean showNotify = true;

    public FooterAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public abstract boolean useFooter();

    public abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentType);

    public abstract void onBindContentItemView(RecyclerView.ViewHolder holder, int position);

    public abstract int getContentItemType(int position);

    /**
     * Keeps the caller's list itself, so refilling it in place and notifying is enough.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; the footer shows it at its next bind.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }

    private int getContentCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemCount() {
        return getContentCount() + (useFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (useFooter() && position == getContentCount()) {
            return TYPE_FOOTER;
        }
        return getContentItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView tv = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(tv);
        }
        return onCreateContentItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            TextView tv = (TextView) holder.itemView;
            if (canLoadMore) {
                tv.setText("加载中...");
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setText("没有更多了");
                tv.setVisibility(showNotify ? View.VISIBLE : View.GONE);
            }
        } else {
            onBindContentItemView(holder, position);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
