/*
 * Lists entry and exit records, one row per EnterModel in the inherited mList. Each row shows a
 * direction label, the swing time and the person's name. The class builds on FooterAdapter but
 * turns its footer off.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.EnterModel;

/**
 * Describe：入校记录的adapter
 */
public class InOutRecordAdapter extends FooterAdapter<EnterModel> {
    private Context mContext;

    public InOutRecordAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean useFooter() {
        // Returning false opts this list out of the FooterAdapter footer.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_inout, parent, false);
        return new InOutViewHolder(itemView);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        EnterModel item = mList.get(position);
        // A direction of "10" shows the entry label; any other value shows the exit label.
        if(item.getDirection().equals("10")){
            ((InOutViewHolder) holder).title.setText("入校");
        } else {
            ((InOutViewHolder) holder).title.setText("出校");
        }
        ((InOutViewHolder) holder).time.setText(item.getSwingTime());
        ((InOutViewHolder) holder).name.setText(item.getPersonName());
    }


    @Override
    public int getContentItemType(int position) {
        // All rows share one content type, and onCreateContentItemViewHolder builds an
        // InOutViewHolder whatever type it is given.
        return 0;
    }

    static class InOutViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.name)
        TextView name;

        public InOutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
