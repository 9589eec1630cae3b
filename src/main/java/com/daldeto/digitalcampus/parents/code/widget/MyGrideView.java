package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that shows all its rows at full height, for use inside a ScrollView; NestedGridView
 * under the name some layouts and screens use.
 */
public class MyGrideView extends NestedGridView {

    public MyGrideView(Context context) {
        super(context);
    }

    public MyGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
