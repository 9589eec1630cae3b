/*
 * Shows ClassGroupItemValue entries as rows, each with a group name and a mark image. Rows are
 * reused through a holder kept in the view's tag. In the normal mode, a checked entry gets a
 * visible mark and purple text, and any other entry gets no mark and dark grey text. When
 * isSendPop is set, every row gets the unchecked look, whatever its checkState is.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupItemValue;

public class ClassPostGroupAdapter extends BaseListAdapter<ClassGroupItemValue> {
    /**
     * This adapter keeps its own context and inflater fields and sets them in the constructor.
     * getView inflates with this inflater.
     */
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor and never changed afterwards. When it is true, checkState has no
     * effect on how a row looks.
     */
    private boolean isSendPop = false;

    /**
     * The Boolean argument is unboxed when it is assigned to the primitive field, so a null
     * argument throws.
     */
    public ClassPostGroupAdapter(Activity context, Boolean isSendPop) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.isSendPop = isSendPop;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_classpast_list, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        ClassGroupItemValue classPostGroup = mList.get(position);
        groupHolder.groupName.setText(classPostGroup.name);
        // Every branch sets both the mark visibility and the text colour. A recycled row therefore
        // never keeps the look of the entry it showed before.
        if (!isSendPop) {
            if (classPostGroup.checkState) {
                groupHolder.ivMark.setVisibility(View.VISIBLE);
                groupHolder.groupName.setTextColor(Color.parseColor("#8258c4"));
            } else {
                groupHolder.ivMark.setVisibility(View.GONE);
                groupHolder.groupName.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            groupHolder.ivMark.setVisibility(View.GONE);
            groupHolder.groupName.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    /**
     * Tells the list that item ids stay the same for the same data.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    static class GroupViewHolder {
        @Bind(R.id.group_name)
        TextView groupName;
        @Bind(R.id.iv_mark)
        ImageView ivMark;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
