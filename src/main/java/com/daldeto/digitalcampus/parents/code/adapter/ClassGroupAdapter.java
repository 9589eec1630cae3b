/*
 * Lists a parent's class groups, one row per group with the class name, a member count and a
 * send-message icon. getView recycles rows through GroupViewHolder and sets two click listeners.
 * The icon opens the group's tribe chat through the application's IM kit, or retries the IM login
 * when the kit is absent. The count opens GroupMenberActivity with the group's student list.
 * setRightShow turns on a right arrow beside the count for rows drawn after it is called.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.GroupMenberActivity;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupInfo;
import com.daldeto.digitalcampus.parents.code.yunwang.YunWangInitHelper;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;

import java.util.ArrayList;

public class ClassGroupAdapter extends BaseListAdapter<ClassGroupInfo> {

    private ArrayList<ClassGroupInfo.Student> subList = new ArrayList<>();
    /**
     * Starts false and can only be turned on, through setRightShow; once true, it stays true for
     * this adapter.
     */
    Boolean showRightArrow = false;
    private Activity mContext;
    private LayoutInflater inflater;

    public ClassGroupAdapter(Activity context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_groups_group, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // setCompoundDrawables draws with the bounds already set on each drawable, so each arrow
        // is first given its minimum width and height.
        Drawable drawableExpanded = mContext.getResources().getDrawable(R.drawable.ic_triangle_down);
        drawableExpanded.setBounds(0, 0, drawableExpanded.getMinimumWidth(),
                drawableExpanded.getMinimumHeight());
        Drawable drawableUnExpanded = mContext.getResources().getDrawable(R.drawable.ic_triangle_right);// 向右的箭头
        drawableUnExpanded.setBounds(0, 0, drawableUnExpanded.getMinimumWidth(),
                drawableUnExpanded.getMinimumHeight());
        if (showRightArrow) {
            groupHolder.tvNum.setCompoundDrawables(null, null, drawableUnExpanded,
                    null);
        }

        groupHolder.tvName.setText(mList.get(position).className);
        // The count label is the size of the group's student list followed by 人, so a list of 32
        // students shows 32人.
        groupHolder.tvNum.setText(mList.get(position).list.size()+"人");

        groupHolder.sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank groupId gives the tap no effect. Otherwise the id is parsed as a long
                // tribe id, and Long.valueOf throws NumberFormatException on non-numeric text.
                if (!StringUtils.isBlank(mList.get(position).groupId)) {
                    long tribeId = Long.valueOf(mList.get(position).groupId);
                    if (CustomApplication.getInstance().getYWIMKit() != null) {
                        Intent intent = CustomApplication.getInstance().getYWIMKit().getTribeChattingActivityIntent(tribeId);
                        mContext.startActivity(intent);
                    } else {
                        // Without an IM kit, a toast tells the user to retry and login starts
                        // again with the stored userid, or with an empty id if none is saved.
                        ToastUtil.showShortMessage(mContext, "模块初始化失败,请稍后重试");
                        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
                        YunWangInitHelper initHelper = YunWangInitHelper.getInstance();
                        initHelper.initIMLogin(userId, null);
                    }
                }
            }
        });

        groupHolder.tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The group's student list is sent as a parcelable list extra, together with the
                // class name.
                Intent intent = new Intent(mContext, GroupMenberActivity.class);
                intent.putExtra("name", mList.get(position).className);
                intent.putParcelableArrayListExtra("list", mList.get(position).list);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }



    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Affects only rows bound after the call; rows already on screen change when the list next
     * redraws them.
     */
    public void setRightShow() {
        showRightArrow = true;
    }

    static class GroupViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.iv_send_msg)
        ImageView sendMsg;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
