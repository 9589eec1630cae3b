/*
 * Shows a list of MobileResourceResGradeModel comments in rows of item_resources_comments, each
 * with an avatar, a name, a date, a time and the comment text. The list arrives in the constructor
 * and only its reference is stored. Changes the caller makes to that list appear only after a
 * notify call on this adapter. getItemCount returns 0 for a null or empty list, so no row is bound
 * in that case.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceResGradeModel;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.List;

public class ResourcesCommentAdapter extends RecyclerView.Adapter<ResourcesCommentAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Caller-owned list: this adapter never replaces or changes it, and only reads it by position.
     */
    private List<MobileResourceResGradeModel> data;


    public ResourcesCommentAdapter(Context context, List<MobileResourceResGradeModel> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ResourcesCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_comments, parent, false);
        return new ResourcesCommentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a null or empty list getItemCount is already 0, so this guard only matters if the
        // list is emptied without notifying the adapter.
        if (data != null && data.size() > 0) {
            MobileResourceResGradeModel model = data.get(position);
            String time = model.getCreateTime();

            // The avatar URL is the file base URL plus "file/thumbnail/" plus userPhoto.
            // image_default_avatar shows while the image loads and on failure, for example when a
            // null userPhoto turns the path's end into "null".
            Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + model.getUserPhoto())
                    .placeholder(R.drawable.image_default_avatar).error(R.drawable.image_default_avatar).into(holder.circleImageView);
            // createTime is cut at fixed offsets. The date is characters 5 to 9 and the time is
            // everything from 11. A null string or one shorter than 11 characters throws.
            holder.date.setText(time.substring(5, 10));
            // For a value shaped "yyyy-MM-dd HH:mm:ss", the date view gets "MM-dd" and this line
            // gives "HH:mm:ss".
            holder.time.setText(time.substring(11));
            holder.content.setText(model.getCommentContent());
            holder.name.setText(model.getCreatorName());
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0. Any other list gives its size, one row per
        // comment with no extra rows.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_civ_head)
        CircleImageView circleImageView;
        @Bind(R.id.item_tv_name)
        TextView name;
        @Bind(R.id.item_tv_date)
        TextView date;
        @Bind(R.id.item_tv_time)
        TextView time;
        @Bind(R.id.item_tv_content)
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
