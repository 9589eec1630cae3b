/*
 * Shows MobileResourceInfoModel items as rows inflated from item_resources_show, and reports true
 * from useFooter to the FooterAdapter base. Each bind reads the item at the given position of
 * mList, picks a cover image by type code and loads it with Glide into the file view. It then
 * fills the title, the creator name and a "yyyy-MM-dd" date made from createTime. All content rows
 * report view type 0, so a single holder class and layout serve the whole list.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.utils.TimeUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

/**
 * 资源列表的适配器
 */
public class ResourcesAdapter extends FooterAdapter<MobileResourceInfoModel> {
    /**
     * Kept for the Glide calls and for RetrofitClient.getFileBaseUrl, both of which need a Context
     * at bind time.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * The same context goes to the FooterAdapter base and builds the one inflater that is reused
     * for every row.
     */
    public ResourcesAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's params resolve against the
        // RecyclerView, while leaving it to attach the row itself.
        View view = inflater.inflate(R.layout.item_resources_show, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder viewHolder, int position) {
        MobileResourceInfoModel model = mList.get(position);
        // Only a non-null model is bound. A null entry skips every setter, so a recycled row keeps
        // showing the previous item's image and text.
        if (model != null) {
            //按资源类型选择封面：8有封面时显示封面，7、5、0使用固定图标，其余显示文件缩略图
            switch (model.getTypeCode()) {
                case "8":
                    // StringUtils.isEmpty decides whether a cover id exists. Without one, the
                    // fixed teach_package drawable is shown instead of a server image.
                    if (!StringUtils.isEmpty(model.getPrepareCover())) {
                        // The URL is the file base URL followed by "file/thumbnail/" and the cover
                        // id. img_file_unknown replaces the image if the load fails.
                        Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + model.getPrepareCover())
                                .error(R.drawable.img_file_unknown).into(((ResourcesAdapter.MyViewHolder) viewHolder).file);
                    } else {
                        Glide.with(context).load(R.drawable.teach_package).error(R.drawable.img_file_unknown).into(((ResourcesAdapter.MyViewHolder) viewHolder).file);
                    }
                    break;
                case "7":
                    Glide.with(context).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(((ResourcesAdapter.MyViewHolder) viewHolder).file);
                    break;
                case "5":
                    Glide.with(context).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(((ResourcesAdapter.MyViewHolder) viewHolder).file);
                    break;
                case "0":
                    Glide.with(context).load(R.drawable.resource_package).error(R.drawable.img_file_unknown).into(((ResourcesAdapter.MyViewHolder) viewHolder).file);
                    break;
                // Any code not listed, such as "3", shows the server thumbnail for fileId. A null
                // fileId becomes the text "null" at the end of the path. A null type code never
                // gets here, because a String switch on null throws NullPointerException.
                default:
                    Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + model.getFileId())
                            .error(R.drawable.img_file_unknown).into(((ResourcesAdapter.MyViewHolder) viewHolder).file);
                    break;
            }

            ((MyViewHolder) viewHolder).title.setText(model.getTitle());
            ((MyViewHolder) viewHolder).contributor_name.setText(model.getCreatorName());
            ((MyViewHolder) viewHolder).date.setText(TimeUtils.stampToDate("yyyy-MM-dd",
                    Long.valueOf(model.getCreateTime())));
        }
    }

    /**
     * Always 0, so viewType is ignored in onCreateContentItemViewHolder and every content row uses
     * item_resources_show.
     */
    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_iv_file)
        ImageView file;
        @Bind(R.id.item_tv_title)
        TextView title;
        @Bind(R.id.item_tv_contributor_name)
        TextView contributor_name;
        @Bind(R.id.item_tv_date)
        TextView date;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
