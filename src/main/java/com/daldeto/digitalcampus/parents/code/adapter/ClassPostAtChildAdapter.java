/*
 * Fills the avatar-and-name cell for each member in the list held by BaseListAdapter, reusing
 * recycled cells and loading avatars through Glide.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ClsOrGroupMenberInfo;

/**
 * Grid of the members marked (@) on a class post: avatar and full name.
 */
public class ClassPostAtChildAdapter extends BaseListAdapter<ClsOrGroupMenberInfo> {

    public ClassPostAtChildAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_avatar_name, viewGroup, false);
        }
        ClsOrGroupMenberInfo bean = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.fullName);
        // The default avatar covers both the load in progress and a failed or missing URL. Loading
        // into a recycled ImageView makes Glide drop the request of the row that used it before.
        Glide.with(mContext).load(bean.avatar)
                .placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .centerCrop().into((ImageView) view.findViewById(R.id.iv_photo));
        return view;
    }
}
