/*
 * Shows schedule entries in a RecyclerView with one row layout and no footer. Each row's title
 * comes from the entry's content and its time from the start and end dates, and rows are striped
 * with two alternating background colors.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ScheduleModel;

/**
 * 课表适配器
 */

public class ScheduleAdapter extends FooterAdapter<ScheduleModel>{

    private Context mContext;

    public ScheduleAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // inflater comes from the base adapter; passing parent with false keeps the layout params
        // without attaching the row.
        View view = inflater.inflate(R.layout.item_schedule,parent,false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        ScheduleModel scheduleModel = mList.get(position);
        ((ScheduleViewHolder) holder).title.setText(scheduleModel.content);
        ((ScheduleViewHolder) holder).time.setText(scheduleModel.startDate + "——" + scheduleModel.endDate);
        // The low bit decides parity: positions 0 and 2 take schedule_item_one, and positions 1
        // and 3 take schedule_item_two. Both branches set a color, so a recycled row never keeps
        // its old stripe.
        if ((position & 1) == 0) {
            ((ScheduleViewHolder) holder).itemSchedule.setBackgroundColor(ContextCompat.getColor(mContext, R.color.schedule_item_one));
        } else {
            ((ScheduleViewHolder) holder).itemSchedule.setBackgroundColor(ContextCompat.getColor(mContext,R.color.schedule_item_two));
        }
    }

    static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.item_schedule)
        View itemSchedule;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
