/*
 * Adapts a list of ready-built views to a ViewPager. Each page is added to the container when
 * needed and removed when dropped, and the view itself serves as the page key.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made page views.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private List<View> pages;

    public MyViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must have removed it before the pager
        // adds it again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
