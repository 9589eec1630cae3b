/*
 * Backs an ExpandableListView of chat groups, where each TribeModel in mList is a header and its
 * getChild list holds the groups shown under it. getGroupView and getChildView recycle rows
 * through holders kept in each view's tag. A child row shows the group's name and image and, on
 * tap, opens that group's chat through the IM kit, or calls initIMLogin when the kit is missing.
 * delGroups asks the server to delete a group, then announces the change on EventBus and removes
 * the local group conversation.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.GroupUpdateEvent;
import com.daldeto.digitalcampus.parents.code.model.TribeModel;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.yunwang.YunWangInitHelper;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class TribeAdapter extends BaseExpandableListAdapter {
    /**
     * Replaced wholesale by setList and may become null, which the count and lookup methods guard
     * against.
     */
    private List<TribeModel> mList = new ArrayList<>();
    private String userId;
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getChildView call to the current group's child list, so it holds only
     * the last group drawn.
     */
    private ArrayList<TribeModel> subList = new ArrayList<>();

    public TribeAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
    }

    public void setList(List<TribeModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero when there is no list or the group has no child list; for example, a header
        // whose getChild() returns null reports 0 children.
        return mList != null ? (mList.get(groupPosition).getChild() != null) ? mList.get(groupPosition).getChild().size() : 0 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList == null ? null : mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList != null ? (mList.get(groupPosition).getChild() != null) ? mList.get(groupPosition).getChild().get(childPosition) : null : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so child ids repeat across groups; for example, the
        // first child of every group gets id 0.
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
        GroupViewHolder groupHolder = null;
        // A new row is inflated and its holder is stored as the tag; a recycled row gives its
        // holder back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_tribe_group, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // 这里不建议设置箭头图标，而是根据当前是展开还是收缩状态来设置箭头图标
        Drawable before = mContext.getResources().getDrawable(R.drawable.ic_triangle_down);
        // setCompoundDrawables draws with the drawable's own bounds, so each arrow needs bounds
        // set to its minimum size or it would be drawn with empty bounds.
        before.setBounds(0, 0, before.getMinimumWidth(), before.getMinimumHeight());
        Drawable after = mContext.getResources().getDrawable(R.drawable.ic_triangle_right);
        after.setBounds(0, 0, after.getMinimumWidth(), after.getMinimumHeight());

        // Expanded headers show the down triangle to the left of the name, and collapsed headers
        // show the right triangle.
        if (isExpanded) {
            //已展开
            groupHolder.tvName.setCompoundDrawables(before, null, null, null);
        } else {
            groupHolder.tvName.setCompoundDrawables(after, null, null, null);
        }

        groupHolder.tvName.setText(mList.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_parents_child, null);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // getChild must return an ArrayList, since the result is cast to one.
        subList = (ArrayList<TribeModel>) mList.get(groupPosition).getChild();
        if (subList != null && subList.size() > 0) {
            final TribeModel myGroupMember = subList.get(childPosition);
            // The row shows the group's name. Glide loads its image, caches it on disk and falls
            // back to the default tribe head if loading fails.
            childHolder.tvChildName.setText(myGroupMember.getGroupName());

            /**
             * 加载群头像
             */
            Glide.with(mContext)
                    .load(myGroupMember.getGroupImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.aliwx_tribe_head_default)
                    .crossFade()
                    .into(childHolder.ivPhoto);

            //群成员的点击打开群聊接口
            childHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String groupId = myGroupMember.getGroupId();
                    // A blank group id makes the tap do nothing. Otherwise the id must parse as a
                    // long, or Long.valueOf throws NumberFormatException.
                    if (!StringUtils.isBlank(groupId)) {
                        long id = Long.valueOf(groupId);
                        Intent intent = null;
                        // Without an IM kit, the tap shows a toast and calls initIMLogin with the
                        // stored userId instead of opening a chat.
                        if (CustomApplication.getInstance().getYWIMKit() != null) {
                            intent = CustomApplication.getInstance().getYWIMKit().getTribeChattingActivityIntent(id);
                            // The group's enableQuit and enableEdit flags travel to the chat
                            // screen as intent extras.
                            intent.putExtra("enableQuit", myGroupMember.enableQuit);
                            intent.putExtra("enableEdit", myGroupMember.enableEdit);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showShortMessage(mContext, "模块初始化失败,请稍后重试");
                            YunWangInitHelper.getInstance().initIMLogin(userId, null);
                        }

                    }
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
     * 删除群
     *
     * @param userId
     * @param groupId
     */
    private void delGroups(String userId, final String groupId) {
        // Nothing local happens until the server call succeeds. onSuccess shows the toast, posts
        // GroupUpdateEvent for subscribers, then removes the group's recent conversation; onField
        // does nothing.
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).delGroups(userId, groupId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(mContext, "删除群组成功");
                //删除群广播事件
                EventBus.getDefault().post(new GroupUpdateEvent());

                //删除最近联系人
                YWConversation conversation;
                // When the application has no IM kit yet, getYMkit is called first, and the kit is
                // then read again from the application before its conversation service is used.
                if (CustomApplication.getInstance().getYWIMKit() == null) {
                    YunWangInitHelper.getInstance().getYMkit();
                }
                IYWConversationService conversationService = CustomApplication.getInstance().getYWIMKit().getIMCore().getConversationService();
                // groupId is parsed as a long to find the group conversation, which is deleted
                // only if one exists.
                conversation = conversationService.getTribeConversation(Long.parseLong(groupId));
                if (conversation != null) {
                    conversationService.deleteConversation(conversation);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    static class GroupViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the photo, name and tap container of a child row, filled by ButterKnife.bind in the
     * constructor.
     */
    static class ChildViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_childName)
        TextView tvChildName;
        @Bind(R.id.layout)
        LinearLayout layout;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
