/*
 * Fills a list adapter of system messages, recycling rows through a ViewHolder kept in the row's
 * tag. Each row shows the message time, content and source, a selection icon while edit mode is
 * on, and a mark icon and title color chosen from the read and mark strings. setEdit changes the
 * mode and redraws, while setAllCheck only stores its flag.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;

/**
 * 系统消息适配器
 */
public class SystemMsgAdapter extends BaseListAdapter<SystemMsgItem> {

    private Context mContext;

    private boolean isEdit = false;
    private boolean isAllCheck = false;

    public SystemMsgAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getViewTypeCount() {
        // The two types match the values 0 and 1 that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A mark of "1" gives type 1, while "0" and every other value give 0; a null mark would
        // throw in the string switch. getView still inflates one layout for both types.
        SystemMsgItem msgItem = mList.get(position);
        int type = 1;
        switch (msgItem.mark) {
            case "0":
                type = 0;
                break;
            case "1":
                type = 1;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setAllCheck(boolean isAllCheck) {
        this.isAllCheck = isAllCheck;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: inflate it and keep its holder in the tag so
        // recycled rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_system_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemMsgItem msgItem = mList.get(position);
        // Visibility and icon are set on every bind because a recycled row may carry the previous
        // item's state.
        if (isEdit) {
            holder.cbSelect.setVisibility(View.VISIBLE);
        } else {
            holder.cbSelect.setVisibility(View.GONE);
        }
        if (msgItem.isCheck) {
            holder.cbSelect.setImageResource(R.drawable.ic_checked);
        } else {
            holder.cbSelect.setImageResource(R.drawable.ic_uncheck);
        }

        holder.time.setText(msgItem.time);
        holder.title.setText(msgItem.content);
        holder.from.setText(mContext.getString(R.string.system_msg_from, msgItem.source));

        // A read value of "0" shows the unread icon with a dark title, and any other non-empty
        // read greys the title and shows a star only when mark is "1". An empty read hides the
        // icon and leaves the color to setReadColor.
        if (!StringUtils.isEmpty(msgItem.read)) {
            if (msgItem.read.equals("0")) {
                holder.ivMark.setImageResource(R.drawable.ic_unread);
                holder.ivMark.setVisibility(View.VISIBLE);
                holder.title.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.title.setTextColor(Color.parseColor("#666666"));
                if (!StringUtils.isEmpty(msgItem.mark) && msgItem.mark.equals("1")) {
                    holder.ivMark.setImageResource(R.drawable.ic_star_small);
                    holder.ivMark.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
                    holder.ivMark.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.ivMark.setVisibility(View.INVISIBLE);
            setReadColor(msgItem.read, holder.title);
        }

        return convertView;
    }

    /**
     * An empty read or any value other than "1" gives the dark #333333 title, and "1" gives grey
     * #666666.
     */
    private void setReadColor(String read, TextView tvTitle) {
        if (StringUtils.isEmpty(read)) {
            tvTitle.setTextColor(Color.parseColor("#333333"));
        } else {
            if (read.equals("1")) {
                tvTitle.setTextColor(Color.parseColor("#666666"));
            } else {
                tvTitle.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.cb_select)
        ImageView cbSelect;
        @Bind(R.id.iv_mark)
        ImageView ivMark;
        @Bind(R.id.arrow_right)
        ImageView arrowRight;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.view_title)
        RelativeLayout viewTitle;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.from)
        TextView from;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
