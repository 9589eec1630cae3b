package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * Base for simple RecyclerView adapters. The list passed to setList is kept, not copied, so
 * removeData also removes the item from the caller's list.
 */
public abstract class BaseRLVAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mList;
    protected LayoutInflater inflater;

    public BaseRLVAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Removes the item at position from the shared list and animates the removal; the rows after
     * it are rebound so their positions stay right.
     */
    public void removeData(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mList.size() - position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
