/*
 * Fills a list of looked-up users with one row per QueryUser, showing the name and an add icon.
 * Tapping a row opens AddFriendsActivity2 for that user. getView reuses a recycled row by reading
 * the ViewHolder stored in its tag, or inflates a new row and binds a fresh holder. The current
 * user's id is read once from preferences when the adapter is built, and each row's user id is
 * compared with it.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AddFriendsActivity2;
import com.daldeto.digitalcampus.parents.code.model.QueryUser;
import com.daldeto.digitalcampus.parents.code.utils.ListDataSave;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;

public class QueryUserAdapter extends BaseListAdapter<QueryUser> {

    private Bundle bd;
    private int type = 0;
    private boolean canApplyMaster = true;
    /**
     * Read once at construction, so a later change of the stored user id is not seen by this
     * adapter; an absent id gives an empty string.
     */
    private final String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid","");

    private ListDataSave listDataSave;

    public QueryUserAdapter(Activity context) {
        super(context);
        listDataSave= new ListDataSave(context, "shitu");
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_teacher, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QueryUser item = mList.get(position);
        // Rows are reused, so an empty name must still overwrite the text left by the previous
        // user shown in this row.
        if (!StringUtils.isEmpty(item.getName())) {
            holder.tvName.setText(item.getName());
        } else {
            holder.tvName.setText("");
        }

        // Hide the add button for the current user and for existing friends
        if (item.getUserId().equals(userId) || item.getIshy().equals("1")) {
            holder.iv_add.setVisibility(View.GONE);
        } else {
            holder.iv_add.setVisibility(View.VISIBLE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched again from mList at this position when the tap happens, so
                // it reflects the list at tap time, not when the row was drawn. It is passed whole
                // as the "item" extra.
                QueryUser item = mList.get(position);
                Intent intent = new Intent(mContext, AddFriendsActivity2.class);
                intent.putExtra("item", item);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_add)
        ImageView iv_add;
        @Bind(R.id.layout)
        LinearLayout layout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
