/*
 * Plain ListView subclass that adds only the two standard constructors, so it measures, scrolls
 * and recycles rows exactly like ListView.
 */
package com.daldeto.digitalcampus.parents.code.widget.swipItemListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView of the system message search results.
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
