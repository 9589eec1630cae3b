package com.daldeto.digitalcampus.parents.code.widget.inputbar;

import android.view.View;
import android.widget.GridView;

import com.daldeto.digitalcampus.parents.code.adapter.MyViewPagerAdapter;

import java.util.Arrays;

/**
 * Pager adapter over the emoji pages, one GridView per page.
 */
public class EmojiFragmenAdapter extends MyViewPagerAdapter {

    public EmojiFragmenAdapter(GridView[] pages) {
        super(Arrays.<View>asList(pages));
    }
}
