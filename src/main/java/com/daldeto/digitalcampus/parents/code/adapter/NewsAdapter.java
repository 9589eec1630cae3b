/*
 * Shows a list of MyCource news items, each row with an image, title, visitor count and time. It
 * uses the list, inflater and context inherited from BaseListAdapter. getView recycles rows
 * through a tagged holder and rebinds the content for the current position. Tapping a row opens
 * the news detail screen with the item's URL, its title and the item itself.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.NewsDatailActivity;
import com.daldeto.digitalcampus.parents.code.model.MyCource;
import com.daldeto.digitalcampus.parents.code.widget.RoundImageView;

public class NewsAdapter extends BaseListAdapter<MyCource> {

    public NewsAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyCource item = mList.get(position);
        // Glide replaces any pending load on a recycled image view with this item's image, and
        // shows default_image if loading fails.
        Glide.with(mContext)
                .load(item.getNewImg())
                .error(R.drawable.default_image)
                .centerCrop()
                .into(holder.image);
        holder.tv_news.setText(item.getTitle());
        holder.visitorCount.setText(item.getClickTimes());
        holder.tv_time.setText(item.getNewsTime());
        // The listener is set again on every call so that a click carries the item at this
        // position rather than one from an earlier use of the row. The item itself goes in under
        // "MyCource", so it must be Parcelable or Serializable.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDatailActivity.class);
                intent.putExtra("url", item.getNewsUrl());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("MyCource", item);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_news)
        TextView tv_news;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.visitor_count)
        TextView visitorCount;
        @Bind(R.id.image)
        RoundImageView image;
        @Bind(R.id.layout)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
