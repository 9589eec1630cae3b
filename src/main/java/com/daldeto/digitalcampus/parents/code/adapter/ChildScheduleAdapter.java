/*
 * Binds each ChildrenInfo in the shared list to a row with a name and a check icon. The check
 * follows the choosed flag, so the caller marks the chosen child in the list and then refreshes
 * the adapter.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;

/**
 * Popup list of the children's timetables; the chosen child's row shows a check mark.
 */
public class ChildScheduleAdapter extends BaseListAdapter<ChildrenInfo> {

    public ChildScheduleAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_child_schedule, viewGroup, false);
        }
        ChildrenInfo item = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.studentName);
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is checked or not.
        view.findViewById(R.id.iv_check).setVisibility(item.choosed ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
