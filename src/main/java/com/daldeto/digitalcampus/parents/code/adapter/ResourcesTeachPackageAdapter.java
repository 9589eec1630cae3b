/*
 * Shows a teaching resource package as a RecyclerView list, one row per ResourcePackageModel held
 * in the inherited mList, with no footer and a single row type. Binding picks the row icon from
 * the item's type code, either a bundled drawable or a server thumbnail, and shows the file size
 * only for thumbnail rows. Row clicks go to a registered OnItemClickListener by position. A
 * private download request posts an operate call for the package id and, on a non-null body, sets
 * flag and redraws the list.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ResourcePackageModel;
import com.daldeto.digitalcampus.parents.code.model.SimplePageModel;
import com.daldeto.digitalcampus.parents.code.utils.LoadOpenFile;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

public class ResourcesTeachPackageAdapter extends FooterAdapter<ResourcePackageModel> {

    private Context context;

    /**
     * Package id sent with the operate request in downloadResource.
     */
    private String id;

    /**
     * Starts at 0 and becomes 1 after a successful download response.
     */
    private int flag=0;

    private LayoutInflater inflater;

    private LoadOpenFile loadOpenFile;

    public ResourcesTeachPackageAdapter(Context context, String id) {
        super(context);
        this.context = context;
        this.id = id;
        inflater = LayoutInflater.from(context);
        loadOpenFile = new LoadOpenFile(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_package, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        // A null entry is skipped, so the row keeps whatever content it was last bound with.
        ResourcePackageModel resourcePackageModel = mList.get(position);
        if (resourcePackageModel != null) {
            // The string switch needs a non-null type code; codes "5" and "7" use bundled
            // drawables and hide the size, and every other code loads a thumbnail.
            switch (resourcePackageModel.getTypeCode()) {
                case "5"://在线测试
                    Glide.with(context).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    ((MyViewHolder) holder).fileSize.setVisibility(View.GONE);
                    break;
                case "7"://电子作业
                    Glide.with(context).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    ((MyViewHolder) holder).fileSize.setVisibility(View.GONE);
                    break;
                default:
                    // The thumbnail URL is the file server base URL plus "file/thumbnail/" plus
                    // the file id; if loading fails the unknown-file drawable is shown.
                    Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + resourcePackageModel.getFileId()).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    ((MyViewHolder) holder).fileSize.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).fileSize.setText("大小： " + getFileSize(resourcePackageModel.getFileSize()));
                    break;
            }
            ((MyViewHolder) holder).title.setText(resourcePackageModel.getTitle()+resourcePackageModel.getSuffix());
            ((MyViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_iv_file)
        ImageView file;
        @Bind(R.id.item_tv_title)
        TextView title;
        @Bind(R.id.item_tv_file_size)
        TextView fileSize;
        @Bind(R.id.item_tv_download)
        TextView download;
        @Bind(R.id.layout)
        RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(MyViewHolder.this, itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 下载资源
     *
     * @param resourcePackageModel
     */
    private void downloadResource(final ResourcePackageModel resourcePackageModel) {
        // Request with mode 2 for this adapter's package id; ResponseCallBack is given the call,
        // the context, true and the progress text shown while it runs.
        final Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(id, 2);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "正在下载....") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    flag=1;
                    // Redraws all rows after the flag changes.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Formats a byte count with binary units and integer division, so fractions are dropped: 1536
     * gives "1KB", 5242880 gives "5M", 1023 gives "1023B". The 1024*1024*1024 product is
     * 1073741824, which still fits in int before widening to long.
     */
    private String getFileSize(long satusSize) {
        long G = 1024 * 1024 * 1024;
        long M = 1024 * 1024;
        long KB = 1024;
        String size;
        if (satusSize >= G) {
            size = String.valueOf(satusSize / (G)) + "G";
        } else if (satusSize >= M && satusSize < G) {
            size = String.valueOf(satusSize / M) + "M";
        } else if (satusSize >= KB && satusSize < M) {
            size = String.valueOf(satusSize / KB) + "KB";
        } else {
            size = String.valueOf(satusSize) + "B";
        }
        return size;
    }
}
