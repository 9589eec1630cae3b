/*
 * Wires four views from the inflated layout into fields of a ClassPostActivity and clears them
 * again. bind looks up each view by id in source and casts it to the field's declared type, so a
 * missing id or a view of the wrong class fails during binding. unbind nulls the same four fields.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.LoadMoreListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ClassPostActivity$$ViewBinder<T extends ClassPostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required and then cast, with a description naming the target
        // field for error messages.
        view = (View) finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
        target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
        view = (View) finder.findRequiredView(source, R.id.lmlv_post, "field 'lmlvPost'");
        target.lmlvPost = (LoadMoreListView) finder.castView(view, R.id.lmlv_post, "field 'lmlvPost'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
        view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
        target.swipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the target stop holding on to the view hierarchy once it is
        // unbound.
        target.headerTitle = null;
        target.lmlvPost = null;
        target.empty = null;
        target.swipeContainer = null;
    }
}
