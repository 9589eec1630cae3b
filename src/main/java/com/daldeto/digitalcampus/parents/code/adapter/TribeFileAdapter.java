/*
 * Lists a group's files in a RecyclerView, with FooterAdapter's load-more footer always on. Each
 * bound row wires a tap to LoadOpenFile with a download URL built from the file-server base and
 * the file id. When deletion is allowed, a delete label opens a confirm dialog and calls the
 * delete API; on success the item is removed from the shared list and the list refreshes. Deletion
 * is allowed by the static TribeFilsActivity.isCanDel flag or when the stored user id equals the
 * row's uploader.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.model.GroupFileModel;
import com.daldeto.digitalcampus.parents.code.utils.LoadOpenFile;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog;
import com.daldeto.digitalcampus.parents.code.yunwang.TribeFilsActivity;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Group file list: file name and uploader per row. Tapping a row downloads and opens the file.
 * Group admins (TribeFilsActivity.isCanDel) may delete any file, other members only their own.
 */
public class TribeFileAdapter extends FooterAdapter<GroupFileModel> {
    /**
     * Read once from preferences at construction. It is an empty string when no user id is stored,
     * and then it matches only an empty uploader field.
     */
    private String userId;
    private LoadOpenFile loadOpenFile;

    public TribeFileAdapter(Context context) {
        super(context);
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(context);
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentType) {
        return new FileHolder(inflater.inflate(R.layout.item_tribe_file, parent, false));
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        final FileHolder h = (FileHolder) holder;
        // Listeners are set again on every bind because holders are recycled; each listener
        // captures this row's item.
        final GroupFileModel item = mList.get(position);
        h.tvName.setText(item.getFilename());
        h.tvUser.setText(item.getUploaduser());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the file-server base from RetrofitClient, then "file/download/", then
                // the file id; the file name is the second argument.
                loadOpenFile.load(RetrofitClient.getFileBaseUrl(mContext) + "file/download/" + item.getFileid(), item.getFilename());
            }
        });
        // isCanDel is read at bind time. The else branch has to hide the label, because a recycled
        // holder may still show it from a row that allowed deletion.
        if (TribeFilsActivity.isCanDel || userId.equals(item.getUploaduser())) {
            h.tvDelete.setVisibility(View.VISIBLE);
            h.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(item);
                }
            });
        } else {
            h.tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentItemType(int position) {
        // A single content type 0, distinct from TYPE_FOOTER 9999.
        return 0;
    }

    private void confirmDelete(final GroupFileModel item) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage("确定要删除该文件吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delete(item);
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

    /**
     * Deletes the file on the server (same "Ids" form as the group album), then drops its row.
     */
    private void delete(final GroupFileModel item) {
        HashMap<String, String> param = new HashMap<>();
        // Ids carries the record id from getId, not the file id used for the download.
        param.put("Ids", item.getId());
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).delGroupFilter(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(mContext, "删除成功");
                // Removal is by object, so the right row goes even if positions shifted while the
                // request ran; notifyDataSetChanged then rebinds every row and the footer.
                mList.remove(item);
                notifyDataSetChanged();
            }

            // On failure the list is left as it was.
            @Override
            public void onField() {
            }
        });
    }

    /**
     * Looks up the three row views once per holder, so binding needs no findViewById.
     */
    static class FileHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvUser;
        TextView tvDelete;

        FileHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_file_name);
            tvUser = (TextView) view.findViewById(R.id.tv_upload_user);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
