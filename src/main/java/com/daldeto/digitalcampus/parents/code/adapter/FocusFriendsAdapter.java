/*
 * Lists User entries as rows, each with an avatar, a name and a button that follows or unfollows
 * that person. A row can show one of two item shapes. If a followed-person name is present, the
 * row uses that name, its id and the type field. Otherwise it uses the plain name, id and focus
 * status. Pressing the button sends a follow or unfollow request for the current user, read from
 * preferences. Unfollowing first asks for confirmation. After a successful reply, the item's
 * status is updated or the item is removed from mList, and then the list is redrawn.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.model.User;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

public class FocusFriendsAdapter extends BaseListAdapter<User> {
    /**
     * Used only after a successful unfollow outside search mode: 0 removes the row, and any other
     * value keeps the row with focus status "0".
     */
    private int flag;


    public FocusFriendsAdapter(Activity context, int flag) {
        super(context);
        this.flag = flag;
        // The current user's id is read from preferences once, at construction. It is the first
        // argument of every follow request made by this adapter.
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
    }

    /**
     * When true, a successful request updates the item's type field. When false, it updates the
     * focus status, or removes the item.
     */
    private boolean isSearch = false;

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // This local holds the id of the person shown in the row, and the request targets that id.
        // The userId field below holds the current user.
        String userId;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_focus_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final User item = mList.get(position);
        // A non-empty followed-person name selects the first item shape. Its type "1" means the
        // person is already followed.
        if (!StringUtils.isEmpty(item.getGzrName())) {
            holder.tvName.setText(item.getGzrName());
            userId = item.getGzrid();
            if (item.getType().equals("1")) {
                holder.focus.setText("取消关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                // setBackground needs API 16 or later, so older devices keep whatever background
                // the row already had.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_stroke_white_solide));
                }
            } else {
                holder.focus.setText("关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_stroke_white_solide));
                }
            }
        } else {
            holder.tvName.setText(item.getName());
            userId = item.getId();
            // In this shape, an empty focus status counts as followed, the same as "1".
            if (StringUtils.isEmpty(item.getFocusStatus()) || item.getFocusStatus().equals("1")) {
                holder.focus.setText("取消关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_stroke_white_solide));
                }
            } else {
                holder.focus.setText("关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_stroke_white_solide));
                }
            }
        }

        final ViewHolder finalHolder = holder;
        final String finalUserId = userId;
        // A new listener is attached on every bind, replacing the previous one. It captures this
        // row's position and target id.
        holder.focus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current state is read from the button's own text, so the label strings set
                // above decide whether a click follows or unfollows.
                if (finalHolder.focus.getText().equals("取消关注")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("确定取消关注?");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // "0" asks for an unfollow, and it is sent only after the user
                            // confirms.
                            focus(position, finalUserId, "0");
                        }
                    });

                    builder.create().show();
                } else {
                    // "1" asks for a follow, and it is sent straight away with no dialog.
                    focus(position, finalUserId, "1");
                }
            }
        });

        // The avatar URL is built as the file base URL, then "file/download/", then headimage.
        // While it loads, and if it fails, the default avatar is shown.
        Glide.with(mContext).load(RetrofitClient.getFileBaseUrl(mContext) + "file/download/" + item.getHeadimage()).centerCrop().placeholder(R.drawable.image_default_avatar).error(R.drawable.image_default_avatar).into(holder.ivPhoto);
        return convertView;
    }

    private final String userId;


    /**
     * Sends the request asynchronously. When it succeeds, the server message is shown if there is
     * one, the item at pos is changed, and the list is redrawn. For example, with flag 0 outside
     * search mode, unfollowing the item at position 3 removes it, and the items after it move up
     * one place.
     */
    private void focus(final int pos, String weiboId, final String focused) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).
                focuseCancelOrAdd(userId, weiboId, focused);
        call.enqueue(new ResponseCallBack<BaseModel>(mContext, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // The toast appears only when the reply has a body with a non-null msg. The list
                // update below runs either way.
                if (response != null && response.body() != null) {
                    if (response.body().msg != null)
                        ToastUtil.showShortMessage(mContext, response.body().msg);
                }
                if (isSearch) {
                    if (focused.equals("0")) {
                        mList.get(pos).setType("0");
                    } else {
                        mList.get(pos).setType("1");
                    }
                } else {
                    if (focused.equals("0")) {
                        if (flag == 0) {
                            mList.remove(pos);
                        } else {
                            mList.get(pos).setFocusStatus("0");
                        }
                    } else {
                        mList.get(pos).setFocusStatus("1");
                    }

                }
                // Redraws every row, so the buttons show the new status, or the list closes the
                // gap left by a removed item.
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.focus)
        TextView focus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
