/*
 * Connects the notice detail screen's seven views to its fields. bind looks up each required id in
 * the source, casts the view to the field's type and assigns it. unbind nulls all seven fields,
 * and no click handling is set up.
 */
package com.daldeto.digitalcampus.parents.code.yunwang;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
    public NoticeDetailActivity$$ViewBinder() {
    }

    /**
     * findRequiredView fails with the quoted field description when the layout lacks one of these
     * ids, so the layout must contain all seven.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.title_head_bar, "field \'titleHeadBar\'");
        target.titleHeadBar = (TitleHeaderBar)finder.castView(view, R.id.title_head_bar, "field \'titleHeadBar\'");
        view = (View)finder.findRequiredView(source, R.id.avatar, "field \'avatar\'");
        target.avatar = (CircleImageView)finder.castView(view, R.id.avatar, "field \'avatar\'");
        view = (View)finder.findRequiredView(source, R.id.tv_name, "field \'tvName\'");
        target.tvName = (TextView)finder.castView(view, R.id.tv_name, "field \'tvName\'");
        view = (View)finder.findRequiredView(source, R.id.tv_time, "field \'tvTime\'");
        target.tvTime = (TextView)finder.castView(view, R.id.tv_time, "field \'tvTime\'");
        view = (View)finder.findRequiredView(source, R.id.tv_flag, "field \'tvFlag\'");
        target.tvFlag = (TextView)finder.castView(view, R.id.tv_flag, "field \'tvFlag\'");
        view = (View)finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'");
        target.tvTitle = (TextView)finder.castView(view, R.id.tv_title, "field \'tvTitle\'");
        view = (View)finder.findRequiredView(source, R.id.tv_content, "field \'tvContent\'");
        target.tvContent = (TextView)finder.castView(view, R.id.tv_content, "field \'tvContent\'");
    }

    public void unbind(T target) {
        target.titleHeadBar = null;
        target.avatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvFlag = null;
        target.tvTitle = null;
        target.tvContent = null;
    }
}
