/*
 * Turns each ClassGroupInfo.Student in the shared list into a recycled row of avatar, full name
 * and phone number, with the avatar fetched by Glide.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupInfo;

/**
 * Class member list: avatar, full name and phone. Row clicks are handled by the activity.
 */
public class GroupMenberAdapter extends BaseListAdapter<ClassGroupInfo.Student> {

    public GroupMenberAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_group_menber, viewGroup, false);
        }
        // The position indexes the list kept by BaseListAdapter, so rows only appear after setList
        // or setData; until then getCount returns 0.
        ClassGroupInfo.Student item = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.fullName);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(item.phone);
        // A default avatar stands in while loading and when the URL fails.
        Glide.with(mContext).load(item.avatar)
                .placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .centerCrop().into((ImageView) view.findViewById(R.id.iv_photo));
        return view;
    }
}
