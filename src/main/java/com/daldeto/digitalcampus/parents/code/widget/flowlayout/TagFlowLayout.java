/*
 * Builds one child view per adapter item and sends taps to a single click listener. setAdapter
 * registers a change listener on the adapter, so every notifyDataChanged call rebuilds all tags
 * through changeAdapter, and it also builds once right away. The click listener is read at tap
 * time, so it can be set before or after the adapter.
 */
package com.daldeto.digitalcampus.parents.code.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout filled from a TagAdapter; a tap on a tag is reported with its position.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter must not be null, because its change listener is set before anything is built.
     */
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * Rebuilds all tag views from the adapter's list.
     */
    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old tags are removed first, so a rebuild never duplicates views; a null or empty list
        // leaves the layout empty, since getCount returns 0 for null.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own index; for example,
            // the third tag reports position 2.
            final int position = i;
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The boolean returned by onTagClick is not used.
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
