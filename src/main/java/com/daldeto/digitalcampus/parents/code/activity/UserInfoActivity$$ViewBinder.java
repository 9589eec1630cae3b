/*
 * Binds UserInfoActivity's five view fields by id and attaches a click handler on layout_user_info
 * that calls the activity's replacePic. Each view is looked up as required, so a missing id fails
 * at bind time.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
        target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
        view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
        target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
        view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
        target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
        // The layout_user_info view is looked up only to attach the listener and is not stored in
        // any field.
        view = finder.findRequiredView(source, R.id.layout_user_info, "method 'replacePic'");
        // ButterKnife's debouncing listener filters rapid repeated clicks, so one burst of taps
        // does not open several image pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.replacePic();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivPhoto = null;
        target.tvName = null;
        target.tvTel = null;
        target.headerTitle = null;
        target.layoutPhone = null;
    }
}
