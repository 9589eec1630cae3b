/*
 * Shows OptionModel entries as a single-choice list in which each row is one text view styled by
 * the entry's isCheck flag. Tapping an unchecked option makes it the only checked entry and
 * redraws the whole list.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.OptionModel;

public class OptionAdapter extends BaseListAdapter<OptionModel> {

    public OptionAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OptionModel item = mList.get(position);
        holder.tvOption.setText(item.optionValue);
        final int pos =position;
        // Both styles are set every time because rows are reused: the checked entry gets white
        // text on bg_blue, and the rest get dark gray text on bg_input_normal.
        if (mList.get(pos).isCheck) {
            holder.tvOption.setBackgroundResource(R.drawable.bg_blue);
            holder.tvOption.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvOption.setBackgroundResource(R.drawable.bg_input_normal);
            holder.tvOption.setTextColor(Color.parseColor("#333333"));
        }

        holder.tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already checked option does nothing, so the selection can be changed
                // but never cleared here. Example: with B checked among A, B and C, tapping C sets
                // all three to false, then sets C to true, and the redraw restyles both B and C.
                if (!mList.get(pos).isCheck) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isCheck = false;
                    }
                    mList.get(pos).isCheck = true;
                    notifyDataSetChanged();
                }
            }
        });


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_option)
        TextView tvOption;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
