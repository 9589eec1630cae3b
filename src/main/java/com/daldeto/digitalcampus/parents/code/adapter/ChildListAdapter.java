/*
 * Shows a parent's children as cards in a list, each with an avatar, name, school, a radio button
 * for the default child and a delete action. getView reuses rows through ViewHolder and sets three
 * click listeners on each row. The radio button asks the server to make that child the default
 * (changeChild), tapping the card opens ChildInfoActivity with the item, and delete shows a
 * confirmation dialog before asking the server to unbind (deleteChild). Both server calls read the
 * child from mList by position and, on success, post a BaseEvent with code 6 on the default
 * EventBus.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.ChildInfoActivity;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog2;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ChildListAdapter extends BaseListAdapter<ChildrenInfo> {


    /**
     * The Activity passed to the constructor, used for resources, Glide, the network calls, the
     * dialog and starting ChildInfoActivity.
     */
    private Activity context;

    public ChildListAdapter(Activity mContext) {
        super(mContext);
        context = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the card is inflated and its
        // holder is stored as the tag. Otherwise the holder from an earlier inflation is read back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Backgrounds alternate by position parity: positions 0, 2 and 4 get the blue card, and 1,
        // 3 and 5 get the orange one. Both branches set a background, so a recycled row never
        // keeps the wrong colour.
        if (position % 2 == 0) {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bg_card_blue));
        } else {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bg_card_orange));
        }

        final ChildrenInfo item = mList.get(position);
        // If the avatar fails to load, the default avatar drawable is shown instead.
        Glide.with(context).load(item.avatar).error(R.drawable.image_default_avatar).centerCrop().into(holder.avatar);
        holder.tvName.setText(item.studentName);
        holder.tvSchool.setText(item.schoolName);
        // The radio button and its label both follow item.choosed, so a row recycled from another
        // child is reset on every bind.
        holder.ckDefault.setChecked(item.choosed);
        if (item.choosed) {
            holder.ckDefault.setText("默认绑定");
        } else {
            holder.ckDefault.setText("设为默认");
        }
        // The listeners are replaced on every getView call, so a recycled row's listeners always
        // use the position the row is currently showing.
        final int pos = position;

        holder.ckDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RadioButton is already checked when its click listener runs. The request goes
                // out only if this child is not yet the default, so tapping the current default
                // does nothing.
                if (((RadioButton) v).isChecked()) {
                    if (!mList.get(pos).choosed) {
                        changeChild(pos);
                    }
                }
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChildInfoActivity.class);
                intent.putExtra("item", mList.get(pos));
                context.startActivity(intent);
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(pos);
            }
        });

        return convertView;
    }

    /**
     * 更改默认学生
     */
    private void changeChild(final int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parentId", mList.get(pos).parentId);
        params.put("studentId", mList.get(pos).studentId);

        Call<BaseModel> call = RetrofitClient.getApiInterface(context).ChangeChild(params);
        call.enqueue(new ResponseCallBack<BaseModel>(context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // All flags are cleared before pos is set, which leaves exactly one child marked
                // as default. For example, with three children and pos 2, the flags become false,
                // false, true and the list redraws.
                if (response != null) {

                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).choosed = false;
                    }
                    mList.get(pos).choosed = true;
                    notifyDataSetChanged();

                    BaseEvent event = new BaseEvent(6);
                    EventBus.getDefault().post(event);

                }
            }

            @Override
            public void onField() {
                // On failure no flag changes, and the redraw puts the radio button back to the
                // stored choosed value, undoing the check the tap made.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除孩子
     */
    private void delete(final int pos) {
        CustomDialog2.Builder builder = new CustomDialog2.Builder(context);
        builder.setMessage("确定要删除孩子吗?");
        builder.setAddMessage("删除后则不能查看此孩子的相关数据");
        builder.setNegativeButton(R.string.cancle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Only the positive button goes on to the server call; cancel just dismisses the dialog.
        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteChild(pos);
                    }
                });
        builder.create().show();
    }


    /**
     * 解除绑定
     */
    private void deleteChild(final int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parentId", mList.get(pos).parentId);
        params.put("studentId", mList.get(pos).studentId);

        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).unbind(params);
        call.enqueue(new ResponseCallBack<BaseModel>(mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Success only posts the event; mList is not changed here.
                if (response != null) {
                    BaseEvent event = new BaseEvent(6);
                    EventBus.getDefault().post(event);

                }
            }

            @Override
            public void onField() {
            }
        });
    }


    /**
     * Holds one row's views, filled by ButterKnife.bind from the inflated item layout and kept as
     * the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.avatar)
        CircleImageView avatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_school)
        TextView tvSchool;
        @Bind(R.id.ck_default)
        RadioButton ckDefault;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.layout)
        RelativeLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
