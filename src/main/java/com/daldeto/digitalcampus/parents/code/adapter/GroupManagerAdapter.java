/*
 * Shows the user's groups in a RecyclerView and lets each row be renamed or deleted on the server.
 * onBindViewHolder wires each row: the edit icon opens an EditDialog that calls rename, and the
 * delete icon reveals an animated confirm button. That button opens a bottom PopupWindow, and the
 * popup's delete entry calls delete. Both server calls update mList on success and set needUpdate
 * for the owner to read. opType, set through setOpType before binding, switches rows into a
 * selection look that hides the edit icon and shows a mark on checked groups.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.ManageMyGroupActivity;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.utils.BackgroundAlphaUtils;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.EditDialog;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GroupManagerAdapter extends RecyclerView.Adapter<GroupManagerAdapter.GroupHolder> {

    /**
     * Replaced by the list passed to the constructor; the adapter then changes that same list
     * object on delete and rename.
     */
    private List<MyGroup> mList = new ArrayList<MyGroup>();
    private Activity mContext;
    /**
     * Compared with ManageMyGroupActivity.SELECT and TRANSFER in onBindViewHolder; any other value
     * leaves the edit icon and the selection mark untouched.
     */
    private int opType = ManageMyGroupActivity.MANAGE; //1、2 时隐藏编辑按钮并显示选中状态
    /**
     * Becomes true after a successful delete or rename, so the owner can tell that the group list changed.
     */
    public boolean needUpdate = false;
    /**
     * Created on the first delete confirmation and reused afterwards, so its content view is the
     * one inflated on that first call.
     */
    private PopupWindow popupWindow;

    public GroupManagerAdapter(Activity context, List<MyGroup> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row gets layout params suited
        // to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_manager, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupHolder holder, final int position) {

        // Only the selection modes touch these views. In those modes the mark follows the group's
        // isCheck flag: a checked group shows iv_select and an unchecked one hides it.
        if (opType == ManageMyGroupActivity.SELECT || opType == ManageMyGroupActivity.TRANSFER) {
            holder.ivEdit.setVisibility(View.GONE);
            if (mList.get(position).isCheck) {
                holder.select.setVisibility(View.VISIBLE);
            } else {
                holder.select.setVisibility(View.GONE);
            }
        }
        // A recycled holder may still show the confirm button left over from another row, so the
        // button is animated away before the new name is bound.
        if (holder.tvDelete.isShown()) {
            hideTvDelete(holder.tvDelete);
        }
        holder.text.setText(mList.get(position).groupName);
        // Tapping the row body does nothing except dismiss an open confirm button.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvDelete.isShown()) {
                    hideTvDelete(holder.tvDelete);
                }
            }
        });

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditDialog.Builder builder = new EditDialog.Builder(mContext);
                builder.setTitle("修改群名称");

                builder.setCancelable(true);
                // The dialog starts with the current name. Confirming copies the edited text into
                // this row's label and hands it to the server.
                builder.setMessage(holder.text.getText());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row label changes at once, while mList changes only after the server
                        // accepts the new name in rename.
                        if (builder.editText != null) {
                            holder.text.setText(builder.editText.getText());
                            rename(position, builder.editText.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete icon toggles the confirm button: it hides the button if shown,
                // otherwise plays expand_anim and makes it visible.
                if (holder.tvDelete.isShown()) {
                    hideTvDelete(holder.tvDelete);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.expand_anim);
                    holder.tvDelete.startAnimation(animation);
                    holder.tvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden and the icon kept, then the popup asks again; the group id
                // is read from mList only when the popup's delete is tapped.
                holder.tvDelete.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
                //show popup window
                showPopWindow(holder.layout, position);
            }
        });
    }

    /**
     * Shows the bottom confirm popup for the group at position, dims the activity to half alpha
     * while it is open and restores full alpha on dismiss.
     */
    public void showPopWindow(RelativeLayout layout, final int position) {
        DisplayMetrics dm = MeasureUtils.getScreenPix(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_mail_delete_group, null);
        TextView delete = (TextView) view.findViewById(R.id.tv_delete);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        if (popupWindow == null) {
            // The popup spans the screen width and takes focus; the empty BitmapDrawable
            // background is what lets touches outside it dismiss it.
            popupWindow = new PopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.anim.popup_anim_in);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The buttons are taken from the popup's own content view, because the view inflated on
        // this call is used only when the popup is first created.
        delete = (TextView) popupWindow.getContentView().findViewById(R.id.tv_delete);
        cancel = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);

        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
            BackgroundAlphaUtils.setAlpha(mContext, 0.5f);
        }
        popupWindow.update();
        // The listeners are set again on each call, so delete acts on the position passed this
        // time rather than an earlier one.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(mContext, 1f);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupManagerAdapter.this.delete(mList.get(position).id, position);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Plays hide_anim and sets the button GONE only when the animation ends, so the button stays
     * visible while it animates out.
     */
    private void hideTvDelete(final TextView tvDelete) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.hide_anim);
        tvDelete.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvDelete.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    /**
     * 删除群
     *
     * @param id
     * @param position 要从列表中移除的位置
     */
    private void delete(String id, final int position) {

        // On success the row at position is removed from mList and the whole list is redrawn;
        // onField leaves the list unchanged.
        Call<BaseModel<String>> call = RetrofitClient.getApiInterface(mContext).delete(id);
        call.enqueue(new ResponseCallBack<BaseModel<String>>(mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                if (response != null) {
                    mList.remove(position);
                    notifyDataSetChanged();
                    needUpdate = true;
                }
            }

            @Override
            public void onField() {

            }
        });
    }



    /**
     * 修改分组名称: the new name goes into mList once the server has it.
     */
    private void rename(final int position, final String name) {
        // userid is read from the app preferences and defaults to an empty string; the group id is
        // passed twice to upGroupName.
        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        String id = mList.get(position).id;
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).upGroupName(id, id, userId, name);
        call.enqueue(new ResponseCallBack<BaseModel>(mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    // Only mList is updated and no redraw is requested, since the dialog in
                    // onBindViewHolder already put the new text into the row label.
                    mList.get(position).groupName = name;
                    needUpdate = true;
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    class GroupHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        @Bind(R.id.tv_delete)
        Button tvDelete;
        @Bind(R.id.iv_edit)
        ImageView ivEdit;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.layout_content)
        RelativeLayout layout;
        @Bind(R.id.iv_select)
        ImageView select;

        public GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
