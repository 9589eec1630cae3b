/*
 * Wires the contact-details screen's views into the activity's fields and sends taps on the
 * send-message and add-friend icons to the activity's click handler. bind fills the fields from
 * the layout, and unbind clears them again.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;

public class ContactInfoActivity$$ViewBinder<T extends ContactInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted string
        // names the field in that failure message.
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        // castView converts the found view to the field's declared type, here a CircleImageView.
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_job, "field 'tvjob'");
        target.tvjob = finder.castView(view, R.id.tv_job, "field 'tvjob'");
        view = finder.findRequiredView(source, R.id.tv_school, "field 'schoolName'");
        target.schoolName = finder.castView(view, R.id.tv_school, "field 'schoolName'");
        view = finder.findRequiredView(source, R.id.iv_send_msg, "field 'sendMsg' and method 'click'");
        target.sendMsg = finder.castView(view, R.id.iv_send_msg, "field 'sendMsg'");
        // The debouncing listener drops rapid repeat clicks, so a double tap starts the chat only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both icons call the same method, which tells them apart by view id.
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_friends, "field 'addFriend' and method 'click'");
        target.addFriend = finder.castView(view, R.id.add_friends, "field 'addFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_school, "field 'llShool'");
        // A plain View field needs no cast, so the found view is assigned directly.
        target.llShool = view;
        view = finder.findRequiredView(source, R.id.ll_job, "field 'llJob'");
        target.llJob = view;
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is nulled so the activity no longer holds its views. Click
        // listeners set on the views are left in place.
        target.ivPhoto = null;
        target.tvName = null;
        target.tvjob = null;
        target.schoolName = null;
        target.sendMsg = null;
        target.addFriend = null;
        target.llShool = null;
        target.llJob = null;
    }
}
