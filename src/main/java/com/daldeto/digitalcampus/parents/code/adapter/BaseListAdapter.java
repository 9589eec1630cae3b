package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the ListView adapters. It holds the caller's list itself (never a copy), so a caller
 * may refill that list in place and then call notifyDataSetChanged. Subclasses only supply getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Activity mContext;
    protected List<T> mList;
    protected LayoutInflater inflater;

    public BaseListAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list as the adapter's data and redraws.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows when isFirstLoad, appends them otherwise. The held list is changed in
     * place, so a list handed over by setList stays shared with its owner.
     */
    public void setData(boolean isFirstLoad, List<T> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (isFirstLoad) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
