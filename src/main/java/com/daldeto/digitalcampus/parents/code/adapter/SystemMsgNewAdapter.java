/*
 * Shows system messages in a RecyclerView list, one swipeable row per SystemMsgItem, on top of
 * FooterAdapter, which supplies the item list mList and the inflater. onBindContentItemView paints
 * each row from its item and the shared edit flag, and wires four taps. The body goes to the
 * registered OnItemClickListener, delete goes to the activity's doDelete, and star or unstar go to
 * doStar. doStar sends the change to the server and updates the item and rebinds that one row only
 * inside onSuccess, so the row follows the model rather than the tap.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.SystemMsgNewActivity;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.code.utils.DateUtil;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class SystemMsgNewAdapter extends FooterAdapter<SystemMsgItem> {
    private SystemMsgNewActivity mContext;
    private OnItemClickListener mListener;
    /**
     * When true, every row shows its selection checkbox and has swiping turned off; it changes
     * only through setEdit.
     */
    private boolean isEdit = false;
    private boolean isAllCheck = false;
    public SystemMsgNewAdapter(SystemMsgNewActivity context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    /**
     * Inflates against the parent for layout params but without attaching, since RecyclerView
     * attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_system_msg_new, parent, false);
        SystemMsgNewHolder holder = new SystemMsgNewHolder(view);
        return holder;
    }

    /**
     * Rebinds every row so checkbox visibility and the swipe setting follow the new mode at once.
     */
    public void setEdit(boolean isedit) {
        this.isEdit = isedit;
        notifyDataSetChanged();
    }

    public void setAllCheck(boolean ischeck) {
        this.isAllCheck = ischeck;
    }

    @Override
    public void onBindContentItemView(final RecyclerView.ViewHolder holder, final int position) {
        // In edit mode swiping is turned off, so the star and delete menu cannot be dragged open.
        // Both branches set every flag again because a recycled row may carry the other mode's
        // settings.
        if(isEdit){
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(false);
        }else {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
        }

        SystemMsgItem item = mList.get(position);
        //编辑状态切换时修改
        if(isEdit){
            ((SystemMsgNewHolder) holder).cbSelect.setVisibility(View.VISIBLE);
        }else {
            ((SystemMsgNewHolder) holder).cbSelect.setVisibility(View.GONE);
        }
        // The check icon follows item.isCheck even while the checkbox is hidden, so the icon is
        // already right when edit mode is switched on.
        if(item.isCheck){
            ((SystemMsgNewHolder) holder).cbSelect.setImageResource(R.drawable.ic_checked);
        }else {
            ((SystemMsgNewHolder) holder).cbSelect.setImageResource(R.drawable.ic_uncheck);
        }

        // createTime is formatted as a yyyy-MM-dd HH:mm:ss string in the device's default time
        // zone, and DateUtil turns that string into the displayed text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(item.createTime);
        String time = format.format(date);
        ((SystemMsgNewHolder) holder).time.setText(DateUtil.getTimestampString(time));

        ((SystemMsgNewHolder) holder).title.setText(item.messageBody.getContent());
        ((SystemMsgNewHolder) holder).from.setText(mContext.getString(R.string.system_msg_from, item.creator));

        // Unread rows show the unread mark and a dark title (#333333). Read rows get a grey title
        // (#999999) and show the small star only if starred; otherwise the mark is INVISIBLE, so
        // the title keeps its position.
        if (!item.readit) {
            ((SystemMsgNewHolder) holder).ivMark.setImageResource(R.drawable.ic_unread);
            ((SystemMsgNewHolder) holder).ivMark.setVisibility(View.VISIBLE);
            ((SystemMsgNewHolder) holder).title.setTextColor(Color.parseColor("#333333"));
        } else {
            ((SystemMsgNewHolder) holder).title.setTextColor(Color.parseColor("#999999"));
            if(item.starFlag) {
                ((SystemMsgNewHolder) holder).ivMark.setImageResource(R.drawable.ic_star_small);
                ((SystemMsgNewHolder) holder).ivMark.setVisibility(View.VISIBLE);
            }
            else {
                ((SystemMsgNewHolder) holder).ivMark.setVisibility(View.INVISIBLE);
            }
        }
        // Only one of the two swipe buttons shows: a starred item offers unStar and an unstarred
        // one offers star. For example, starFlag true hides star and shows unStar.
        if(item.starFlag) {
            if (item.readit) {
                ((SystemMsgNewHolder) holder).ivMark.setImageResource(R.drawable.ic_star_small);
            }
            ((SystemMsgNewHolder) holder).unStar.setVisibility(View.VISIBLE);
            ((SystemMsgNewHolder) holder).star.setVisibility(View.GONE);
        }
        else {
            ((SystemMsgNewHolder) holder).unStar.setVisibility(View.GONE);
            ((SystemMsgNewHolder) holder).star.setVisibility(View.VISIBLE);
        }

        ((SystemMsgNewHolder) holder).content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before a row is tapped, since mListener is
                // used without a null check.
                mListener.OnItemClick(v, position);
            }
        });
        ((SystemMsgNewHolder) holder).star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doStar(position,true);
            }
        });
        ((SystemMsgNewHolder) holder).unStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doStar(position,false);
            }
        });
        ((SystemMsgNewHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handed to the activity with the flag true and this row's position.
                mContext.doDelete(true,position);
            }
        });
    }

    /**
     * Sends msgStatus 1 when status is true and 0 when it is false. On success it sets the item's
     * starFlag to status and rebinds that row. A failed request leaves the row unchanged.
     */
    private void doStar(final int position,final boolean status) {
        int msgStatus = 0;
        if(status) {
            msgStatus = 1;
        }
        String userid = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        Call<BaseModel> starMsg = RetrofitClient.getTempInterFace(mContext).starMsg(userid, msgStatus, mList.get(position).id);
        starMsg.enqueue(new ResponseCallBack<BaseModel>(mContext, true, "正在提交数据...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if(status) {
                    // Changing the model and then calling notifyItemChanged rebinds just this row,
                    // which swaps the star and unstar buttons and updates the mark.
                    mList.get(position).starFlag = true;
                    notifyItemChanged(position);
                }
                else {
                    mList.get(position).starFlag = false;
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    static class SystemMsgNewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.content)
        View content;
        @Bind(R.id.cb_select)
        ImageView cbSelect;
        @Bind(R.id.iv_mark)
        ImageView ivMark;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.from)
        TextView from;
        @Bind(R.id.star)
        View star;
        @Bind(R.id.unStar)
        View unStar;
        @Bind(R.id.delete)
        View delete;

        public SystemMsgNewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every content row reports view type 0, so all rows share one holder and layout.
     */
    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
