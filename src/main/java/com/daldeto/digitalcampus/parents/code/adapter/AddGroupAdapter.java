package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroupMember;

/**
 * Member grid of the create-group screen: avatar and name per member. The add tile (isAddBtn)
 * carries a drawable id as text in avatar and shows that drawable without a name.
 */
public class AddGroupAdapter extends BaseListAdapter<MyGroupMember> {

    public AddGroupAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_avatar_name, viewGroup, false);
        }
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        MyGroupMember item = mList.get(position);
        if (item.isAddBtn) {
            Glide.clear(ivPhoto);
            ivPhoto.setImageResource(Integer.parseInt(item.avatar));
            tvName.setText("");
        } else {
            tvName.setText(item.fullName);
            Glide.with(mContext).load(item.avatar)
                    .placeholder(R.drawable.image_default_avatar)
                    .error(R.drawable.image_default_avatar)
                    .centerCrop().into(ivPhoto);
        }
        return view;
    }
}
