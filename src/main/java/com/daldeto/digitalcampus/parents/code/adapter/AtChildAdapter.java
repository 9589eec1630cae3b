/*
 * Supplies rows for a list of class or group members, each with a circular avatar, a full name and
 * a selection checkbox. getView reuses a row and its holder when it is given one, then refills
 * every field from mList for the position.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ClsOrGroupMenberInfo;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class AtChildAdapter extends BaseListAdapter<ClsOrGroupMenberInfo>{

    public AtChildAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            // The row is inflated without a parent, and its holder is stored as the view tag so
            // that later calls with a recycled row skip the id lookups.
            view = inflater.inflate(R.layout.item_at_child,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        ClsOrGroupMenberInfo bean = mList.get(position);
        holder.tvName.setText(bean.fullName);

        // A missing or failing avatar shows the default image, and thumbnail(0.1f) first shows a
        // version at a tenth of the full size.
        Glide.with(mContext).load(bean.avatar)
                .error(R.drawable.image_default_avatar)
                .placeholder(R.drawable.image_default_avatar)
                .thumbnail(0.1f)
                .crossFade()
                .centerCrop().into(holder.ivPhoto);
        // The checked state is set in both branches because a recycled row keeps its old state.
        if (bean.isSelect){
            holder.cbSelect.setChecked(true);
        }else {
            holder.cbSelect.setChecked(false);
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.cb_select)
        CheckBox cbSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
