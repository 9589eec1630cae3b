/*
 * Links the three views that FocusMefragment marks with @Bind to the inflated layout. bind looks
 * each one up by id in the source view and casts it into the target's field. unbind sets the same
 * fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

/**
 * 关注我的 列表
 */

public class FocusMefragment$$ViewBinder<T extends FocusMefragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent, so the
        // fragment's layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.lmlv_teacher, "field 'lmlvTeacher'");
        target.lmlvTeacher = finder.castView(view, R.id.lmlv_teacher, "field 'lmlvTeacher'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'editText'");
        target.editText = finder.castView(view, R.id.clear_edit_text, "field 'editText'");

    }

    @Override
    public void unbind(T target) {
        target.lmlvTeacher = null;
        target.empty = null;
        target.editText = null;
    }
}
