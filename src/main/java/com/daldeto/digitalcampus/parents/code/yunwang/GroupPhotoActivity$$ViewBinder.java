/*
 * Wires the group album screen's views to its fields and its click handling. bind finds each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * also gives the delete icon and the edit text a debounced listener that forwards to the target's
 * onClick. unbind sets the same five fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.yunwang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class GroupPhotoActivity$$ViewBinder<T extends GroupPhotoActivity> implements ButterKnife.ViewBinder<T> {
    public GroupPhotoActivity$$ViewBinder() {
    }

    /**
     * target is final because the two anonymous listeners capture it. findRequiredView fails with
     * the quoted field description if the layout lacks one of these ids.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.rv_photo, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView)finder.castView(view, R.id.rv_photo, "field \'recyclerView\'");
        view = (View)finder.findRequiredView(source, R.id.iv_delete, "field \'iv_delete\' and method \'onClick\'");
        target.iv_delete = (ImageView)finder.castView(view, R.id.iv_delete, "field \'iv_delete\'");
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.cb_select_all, "field \'cb_select_all\'");
        target.cb_select_all = (CheckBox)finder.castView(view, R.id.cb_select_all, "field \'cb_select_all\'");
        view = (View)finder.findRequiredView(source, R.id.tv_edit, "field \'tv_edit\' and method \'onClick\'");
        target.tv_edit = (TextView)finder.castView(view, R.id.tv_edit, "field \'tv_edit\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.title_head_bar, "field \'titleBar\'");
        target.titleBar = (TitleHeaderBar)finder.castView(view, R.id.title_head_bar, "field \'titleBar\'");
    }

    /**
     * Only the fields are cleared here; the click listeners stay set on the views.
     */
    public void unbind(T target) {
        target.recyclerView = null;
        target.iv_delete = null;
        target.cb_select_all = null;
        target.tv_edit = null;
        target.titleBar = null;
    }
}
