/*
 * Feeds an ExpandableListView with groups of members: each MyGroup is a header row and each entry
 * of its list field is a child row. setList swaps the data and triggers a redraw, and the count
 * and lookup methods all read that same list. Both view methods recycle rows through holders
 * stored as the view tag. Tapping a child opens a member detail screen, passing the member and its
 * group's name and id.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.MailFriendsDetailActivity;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroupMember;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupsAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference from setList, not copied; it may be set to null, which the count methods
     * treat as empty.
     */
    private List<MyGroup> mList = new ArrayList<>();
    /**
     * Overwritten with the current group's members on every getChildView call, so it carries no
     * state between calls.
     */
    private ArrayList<MyGroupMember> subList = new ArrayList<>();

    public MyGroupsAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The adapter keeps the caller's list object, so later edits to it show only after another
     * notifyDataSetChanged.
     */
    public void setList(List<MyGroup> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null outer list gives zero children, and so does a group whose list is null, e.g. a
        // group with list == null yields 0 rather than an exception.
        return mList != null ? mList.get(groupPosition).list != null?mList.get(groupPosition).list.size():0 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList == null ? null : mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList != null ? mList.get(groupPosition).list != null?mList.get(groupPosition).list.get(childPosition):null : null;
    }

    /**
     * Ids are just positions: the group at index 2 has id 2, and the children of every group share
     * ids 0, 1, 2 and so on.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_groups_group, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // setCompoundDrawables draws nothing useful unless bounds are set, hence the explicit
        // setBounds to each icon's minimum size.
        Drawable drawableExpanded = mContext.getResources().getDrawable(R.drawable.mail_list_open);
        drawableExpanded.setBounds(0, 0, drawableExpanded.getMinimumWidth(), drawableExpanded.getMinimumHeight());

        Drawable drawableUnExpanded = mContext.getResources().getDrawable(R.drawable.mail_list_fold);
        drawableUnExpanded.setBounds(0, 0, drawableUnExpanded.getMinimumWidth(), drawableUnExpanded.getMinimumHeight());
        // Both branches set visibility because header views are reused; without the GONE branch, a
        // recycled header would keep another group's extra text.
        if (!StringUtils.isBlank(mList.get(groupPosition).groupExt)){
            groupHolder.tv_ext.setText(mList.get(groupPosition).groupExt);
            groupHolder.tv_ext.setVisibility(View.VISIBLE);
        }else
            groupHolder.tv_ext.setVisibility(View.GONE);
        if (isExpanded) {
            groupHolder.tvName.setCompoundDrawables(drawableExpanded, null, null, null);
        } else {
            groupHolder.tvName.setCompoundDrawables(drawableUnExpanded, null, null, null);
        }
        groupHolder.tvName.setText(mList.get(groupPosition).groupName);
        // Shows the member count plus a unit suffix, e.g. three members give "3人"; a null list
        // shows 0.
        groupHolder.tvNum.setText((mList.get(groupPosition).list != null ? mList.get(groupPosition).list.size() : 0) + "人");

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_parents_child, null);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // The cast needs the group's list to be an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        subList = (ArrayList<MyGroupMember>) mList.get(groupPosition).list;
        if (subList != null && subList.size() > 0) {
            final MyGroupMember myGroupMember = subList.get(childPosition);
            // Groups with a blank id label members with their course in parentheses, e.g. fullName
            // "Ann" and courseName "Math" give "Ann(Math)"; other groups show the name alone.
            if (StringUtils.isBlank(mList.get(groupPosition).id))
                childHolder.tvChildName.setText(myGroupMember.fullName + "(" + myGroupMember.courseName + ")");
            else
                childHolder.tvChildName.setText(myGroupMember.fullName);
            // Loads the avatar into the circular view, caching all variants on disk and falling
            // back to the default avatar drawable if loading fails.
            Glide.with(mContext)
                    .load(myGroupMember.avatar)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.image_default_avatar)
                    .crossFade()
                    .into(childHolder.ivPhoto);
            // A new listener is set on every bind so that a recycled row opens the member now
            // shown there. The member is passed as a Parcelable under "friend", alongside
            // "groupName" and "groupId".
            childHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MailFriendsDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putParcelable("friend", myGroupMember);
                    bd.putString("groupName", mList.get(groupPosition).groupName);
                    bd.putString("groupId", mList.get(groupPosition).id);
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header's name, count and extra-text views so a recycled header skips the id
     * lookups.
     */
    static class GroupViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.tv_ext)
        TextView tv_ext;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a member row's container, avatar and name views; the container is the click target.
     */
    static class ChildViewHolder {
        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_childName)
        TextView tvChildName;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
