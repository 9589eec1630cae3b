/*
 * Sizes a ListView nested in a scrolling parent so that it shows every row without scrolling
 * itself. Each adapter row is created fresh and measured, and the sum plus dividers and vertical
 * padding becomes the list's fixed layout height.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让嵌套的 ListView 显示全部条目。
 */
public class MeasureListHight {

    /**
     * Measures every row at the list's width and sets the list height to the rows plus dividers.
     * Does nothing without an adapter.
     */
    public static void setHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        // Before the first layout the width is 0, so rows are measured with unbounded width;
        // afterwards they are capped at the content width, letting wrapped text add height.
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Worked example: 3 rows of 50 px, a 2 px divider and 8 px padding top and bottom give 150
        // + 2*2 + 16 = 170; with no rows only the padding remains.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
