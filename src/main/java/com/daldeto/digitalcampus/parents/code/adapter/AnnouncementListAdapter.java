/*
 * Backs the announcement list with a footer-enabled adapter whose content rows are swipeable
 * messages. Each bind fills a row from a SystemMsgItem: the selection icon in edit mode, the
 * formatted time, subject and sender, a short sender tag, the unread mark and the attachment icon.
 * Taps on a row's content go to the registered OnItemClickListener, and the swipe delete button
 * calls back into the owning AnnouncementListActivity. setEdit switches every visible row between
 * swiping and selecting by rebinding the whole list.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AnnouncementListActivity;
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

public class AnnouncementListAdapter extends FooterAdapter<SystemMsgItem> {
    private boolean isEdit = false;
    private boolean isAllCheck = false;
    public int readPos = -1;
    /**
     * Typed as the activity, not a plain Context, because delete clicks call its doDelete.
     */
    private AnnouncementListActivity mContext;
    private OnItemClickListener mListener;

    public AnnouncementListAdapter(AnnouncementListActivity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentItemType) {
        View view = inflater.inflate(R.layout.item_announcement_list_new, parent, false);
        return new SystemMsgNewHolder(view);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // A full refresh is needed because the swipe state and checkbox visibility of every bound
        // row depend on this flag.
        notifyDataSetChanged();
    }

    public void setAllCheck(boolean isAllCheck) {
        this.isAllCheck = isAllCheck;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes that item_announcement_list_new has a SwipeMenuLayout as its root. Only
        // swipe enabling differs between the two branches, so a row cannot be swiped open while
        // the user is selecting.
        if (isEdit) {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(false);
        } else {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
        }

        SystemMsgItem sm = mList.get(position);

        if (isEdit) {
            ((SystemMsgNewHolder) holder).cbSelect.setVisibility(View.VISIBLE);
        } else {
            ((SystemMsgNewHolder) holder).cbSelect.setVisibility(View.GONE);
        }

        // Both images are set each time so a recycled row never keeps another message's checked
        // state.
        if (sm.isCheck) {
            ((SystemMsgNewHolder) holder).cbSelect.setImageResource(R.drawable.ic_checked);
        } else {
            ((SystemMsgNewHolder) holder).cbSelect.setImageResource(R.drawable.ic_uncheck);
        }

        // createTime is passed to new Date as epoch milliseconds, rendered as a yyyy-MM-dd
        // HH:mm:ss string and then turned into display text by DateUtil.getTimestampString.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(sm.createTime);
        String creatTime = simpleDateFormat.format(date);
        String time = DateUtil.getTimestampString(creatTime);
        ((SystemMsgNewHolder) holder).time.setText(time);
        ((SystemMsgNewHolder) holder).title.setText(sm.messageBody.getSubject());
        ((SystemMsgNewHolder) holder).from.setText(sm.creator);
        // The tag keeps only the last two characters of the creator, so "abcd" becomes "cd", and
        // names of two characters or fewer are shown whole. creator must not be null.
        if (sm.creator.length() > 2) {
            String name = sm.creator.substring(sm.creator.length() - 2, sm.creator.length());
            ((SystemMsgNewHolder) holder).tvName.setText(name);
        } else {
            ((SystemMsgNewHolder) holder).tvName.setText(sm.creator);
        }
        // Read messages hide the mark entirely rather than showing a read icon.
        if (!sm.readit) {
            ((SystemMsgNewHolder) holder).ivMark.setImageResource(R.drawable.ic_unread);
            ((SystemMsgNewHolder) holder).ivMark.setVisibility(View.VISIBLE);
        } else {
            ((SystemMsgNewHolder) holder).ivMark.setVisibility(View.GONE);
        }

        // The attachment icon appears when the body lists at least one file, and getFiles() must
        // not return null.
        if (sm.messageBody.getFiles().size() > 0) {
            ((SystemMsgNewHolder) holder).ivFile.setVisibility(View.VISIBLE);
        } else {
            ((SystemMsgNewHolder) holder).ivFile.setVisibility(View.GONE);
        }

        ((SystemMsgNewHolder) holder).content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at this bind, and setOnItemClickListener must have
                // been called before any row is tapped.
                mListener.OnItemClick(v, position);
            }
        });

        ((SystemMsgNewHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the delete to the activity along with the position captured at bind time.
                mContext.doDelete(true, position);
            }
        });

    }

    /**
     * Sends a star or unstar request for the message at position, and on success stores mark "1"
     * or "0" and redraws only that row. The user id comes from the preference key "userid" and is
     * empty when that key is absent.
     */
    private void doStar(final int position, final boolean status) {
        int value;
        if (status) {
            value = 1;
        } else {
            value = 0;
        }
        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        Call<BaseModel> submitCall = RetrofitClient.getTempInterFace(mContext).starMsg(userId, value, mList.get(position).id);
        submitCall.enqueue(new ResponseCallBack<BaseModel>(submitCall, mContext, true, "正在提交数据...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (status) {
                    mList.get(position).mark = "1";
                    notifyItemChanged(position);
                } else {
                    mList.get(position).mark = "0";
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onField() {
            }
        });

    }

    @Override
    public int getContentItemType(int i) {
        // Every content row uses the same type, so onCreateContentItemViewHolder ignores
        // contentItemType.
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    static class SystemMsgNewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cb_select)
        ImageView cbSelect;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.from)
        TextView from;
        @Bind(R.id.iv_mark)
        ImageView ivMark;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.iv_file)
        ImageView ivFile;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        LinearLayout content;
        @Bind(R.id.delete)
        LinearLayout delete;

        public SystemMsgNewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
