package com.daldeto.digitalcampus.parents.code.widget.recycleview;

import android.content.Context;

/**
 * Thin divider between RecyclerView rows; orientation is LinearLayoutManager.VERTICAL (1) or
 * HORIZONTAL (0). Draws the theme's list divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
