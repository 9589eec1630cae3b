/*
 * Binds the pager activity's three view fields to the views with the matching ids in the source,
 * and sets them back to null on unbind. Each lookup is required, so a layout without one of these
 * ids fails at bind time instead of leaving a null field.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.HackyViewPager;

public class TribeImagePagerActivity$$ViewBinder<T extends TribeImagePagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = view;
        view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
        target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    }

    /**
     * Only the fields are cleared here.
     */
    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.content = null;
        target.tvCurrent = null;
    }
}
