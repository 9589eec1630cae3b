/*
 * Lists message recipients in a RecyclerView with a footer. Each row shows either whether that
 * recipient has read the message or when they sent a receipt. setType picks the mode, which takes
 * effect on the next bind, and every row uses the single content view type 0.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ReplyStationModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReplyAdapter extends FooterAdapter<ReplyStationModel> {

    private int type=1;//1 查看阅读状态，2 查看回执时间

    public ReplyAdapter(Activity context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_reply_station, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        ReplyStationModel item = mList.get(position);
        // The name label shows only the last two characters of a longer name, so "ABCDE" gives
        // "DE"; names of two characters or fewer are shown whole.
        if (item.receiver.length()>2) {
            String name = item.receiver.substring(item.receiver.length() - 2, item.receiver.length());
            ((ViewHolder) holder).tvName.setText(name);
        }
        else {
            ((ViewHolder) holder).tvName.setText(item.receiver);
        }
        ((ViewHolder) holder).from.setText(item.receiver);

        // Mode 2 shows the formatted receipt time and hides the unread marker; any other value
        // takes the read-status branch.
        if (type == 2){
            String time="";
            if (item.receiptTime != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The time is read as epoch milliseconds and formatted in the device's default
                // time zone. With no time, the label shows the prefix followed by nothing.
                Date date = new Date(item.receiptTime);
                 time = formatter.format(date);
            }
            ((ViewHolder) holder).time.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).time.setText("回执时间 "+time);
            ((ViewHolder) holder).tvStation.setVisibility(View.GONE);
        }else {
            ((ViewHolder) holder).time.setVisibility(View.GONE);
            // The unread marker shows only while readit is false.
            if (item.readit) {
                ((ViewHolder) holder).tvStation.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tvStation.setVisibility(View.VISIBLE);
            }
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.from)
        TextView from;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.tv_station)
        TextView tvStation;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
