/*
 * Binds the member-list screen's views into a GroupMenberActivity and wires its clicks. Each view
 * is looked up by id in the given source and cast to the type of the matching field. The search
 * icon and the cancel button both route to searchClick, which tells them apart by view id, and the
 * title bar's left area routes to backLeft. unbind clears the stored view fields once the target
 * no longer needs them.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

public class GroupMenberActivity$$ViewBinder<T extends GroupMenberActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses the required form, so the layout must contain every one of these ids. The
     * quoted text names the field or method that needed the view, for use in the failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
        target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        view = finder.findRequiredView(source, R.id.tv_teach, "field 'tvTeach'");
        target.tvTeach = finder.castView(view, R.id.tv_teach, "field 'tvTeach'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        view = finder.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter'");
        target.layoutFilter = finder.castView(view, R.id.layout_filter, "field 'layoutFilter'");
        view = finder.findRequiredView(source, R.id.filter_teacher, "field 'filterTeacher'");
        target.filterTeacher = finder.castView(view, R.id.filter_teacher, "field 'filterTeacher'");
        view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
        target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
        // This view is both stored in a field and given a click listener, so the same lookup
        // serves both purposes.
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'searchClick'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        // The debouncing listener filters out rapid repeat taps before forwarding the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.searchClick(p0);
            }
        });
        // The cancel button shares searchClick with the search icon, so both listeners must pass
        // the tapped view on to it.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'searchClick'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.searchClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lmlv_teacher, "field 'lmlvTeacher'");
        target.lmlvTeacher = finder.castView(view, R.id.lmlv_teacher, "field 'lmlvTeacher'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        // This view is only wired for clicks and never stored, so unbind has no field to clear for
        // it.
        view = finder.findRequiredView(source, R.id.ly_title_bar_left, "method 'backLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.backLeft();
            }
        });
    }

    /**
     * Only the stored fields are cleared here; listeners already set on the views are left in
     * place.
     */
    @Override public void unbind(T target) {
        target.headerTitle = null;
        target.tvGrade = null;
        target.tvTeach = null;
        target.tvPosition = null;
        target.layoutFilter = null;
        target.filterTeacher = null;
        target.layoutSearch = null;
        target.ivSearch = null;
        target.btnCancel = null;
        target.lmlvTeacher = null;
        target.empty = null;
    }
}
