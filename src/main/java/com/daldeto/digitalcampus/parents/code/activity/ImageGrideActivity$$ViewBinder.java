/*
 * Binds the image picker's views into an ImageGrideActivity by id, casting each one to its field's
 * type, and clears those fields again in unbind. No click handling is wired here; the activity
 * sets its own listeners.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ImageGrideActivity$$ViewBinder<T extends ImageGrideActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id must be present in the layout, because each lookup uses the required form.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.btn_dir, "field 'btnDir'");
        target.btnDir = finder.castView(view, R.id.btn_dir, "field 'btnDir'");
        view = finder.findRequiredView(source, R.id.btn_preview, "field 'btnPreview'");
        target.btnPreview = finder.castView(view, R.id.btn_preview, "field 'btnPreview'");
        view = finder.findRequiredView(source, R.id.footer_bar, "field 'footerBar'");
        target.footerBar = finder.castView(view, R.id.footer_bar, "field 'footerBar'");
    }

    /**
     * Clears all six stored fields and leaves the views themselves untouched.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.btnOk = null;
        target.gridview = null;
        target.btnDir = null;
        target.btnPreview = null;
        target.footerBar = null;
    }
}
