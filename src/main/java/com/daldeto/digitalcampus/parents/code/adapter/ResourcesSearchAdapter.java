/*
 * Shows search results of type MobileResourceInfoModel in rows of item_resources_search, and
 * reports true from useFooter. Each bind reads the item at the given position of mList. It sets
 * the title as HTML, the contributor, a rating bar and score text, and a "yyyy-MM-dd" create date.
 * It then picks the cover by type code with the same cases and drawables as ResourcesAdapter. All
 * content rows report view type 0, so a single holder class serves every row.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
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
 * 资源搜索的适配器
 */
public class ResourcesSearchAdapter extends FooterAdapter<MobileResourceInfoModel> {
    /**
     * Needed at bind time by Glide.with and by RetrofitClient.getFileBaseUrl.
     */
    private Context context;
    private LayoutInflater inflater;
    private int flag = 1;

    public ResourcesSearchAdapter(Context context) {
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
        // attachToRoot is false so the RecyclerView attaches the row, while parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.item_resources_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        final MobileResourceInfoModel model = mList.get(position);
        // Only a non-null model is bound; a null entry leaves the recycled row as it was. The
        // title goes through Html.fromHtml, so markup such as "<b>math</b>" shows as bold text,
        // not as tags. The score is printed with String.valueOf and parsed back with Float.valueOf
        // for the rating bar. A score of 4.5 therefore sets the rating to 4.5 and the text to
        // "4.5".
        if (model != null) {
            ((MyViewHolder) holder).tvName.setText(Html.fromHtml(model.getTitle()));
            ((MyViewHolder) holder).tvContributor.setText("贡献者:" + model.getCreatorName());
            ((MyViewHolder) holder).ratingBar.setRating(Float.valueOf(String.valueOf(model.getCommentScore())));
            ((MyViewHolder) holder).itemTvCommentScore.setText(String.valueOf(model.getCommentScore()));
            String time = TimeUtils.stampToDate("yyyy-MM-dd", Long.valueOf(model.getCreateTime()));
            ((MyViewHolder) holder).tvTime.setText(time);

            // A null type code makes this String switch throw NullPointerException. The text
            // fields above are already set by then.
            switch (model.getTypeCode()) {
                case "8":
                    // Type "8" uses the server cover only when prepareCover is non-empty.
                    // Otherwise it shows the fixed teach_package drawable.
                    if (!StringUtils.isEmpty(model.getPrepareCover())) {
                        // The cover URL is the file base URL plus "file/thumbnail/" plus
                        // prepareCover. img_file_unknown shows if the load fails.
                        Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + model.getPrepareCover())
                                .error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).ivCover);
                    } else {
                        Glide.with(context).load(R.drawable.teach_package).error(R.drawable.img_file_unknown)
                                .into(((MyViewHolder) holder).ivCover);
                    }
                    break;
                // Types "7", "5" and "0" each load one local drawable. No server URL is built for
                // them.
                case "7":
                    Glide.with(context).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown)
                            .into(((MyViewHolder) holder).ivCover);
                    break;
                case "5":
                    Glide.with(context).load(R.drawable.resource_question).error(R.drawable.img_file_unknown)
                            .into(((MyViewHolder) holder).ivCover);
                    break;
                case "0":
                    Glide.with(context).load(R.drawable.resource_package).error(R.drawable.img_file_unknown)
                            .into(((MyViewHolder) holder).ivCover);
                    break;
                // Any other code, such as "3", loads the server thumbnail keyed by fileId. A null
                // fileId puts the text "null" at the end of the path.
                default:
                    Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + model.getFileId()).error(R.drawable.img_file_unknown)
                            .into(((MyViewHolder) holder).ivCover);
                    break;
            }
        }
    }

    /**
     * Always 0, so viewType is never used to choose a layout.
     */
    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.item_tv_comment_score)
        TextView itemTvCommentScore;
        @Bind(R.id.tv_contributor)
        TextView tvContributor;
        @Bind(R.id.tv_time)
        TextView tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
