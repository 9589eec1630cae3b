/*
 * Lists the ResourcePackageModel files of one package. Each row shows a thumbnail, the title
 * joined with its suffix, and a size made readable by getFileSize; useFooter returns false. A tap
 * on a row's layout is passed to the OnItemClickListener set by the caller, along with the bound
 * position. The constructor's package id is used by downloadResource for a Retrofit operate(id, 2)
 * call, whose success callback sets flag to 1 and redraws every row.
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

/**
 * 包资源适配器
 */
public class ResourcesPackageAdapter extends FooterAdapter<ResourcePackageModel> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The package id given to the constructor. It is sent as the first argument of operate in
     * downloadResource.
     */
    private String id;
    private int flag = 0;
    private LoadOpenFile loadOpenFile;

    /**
     * Null until setOnItemClickListener is called. While it is null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the position captured when the tapped row was bound, which is an index into mList.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public ResourcesPackageAdapter(Context context, String id) {
        super(context);
        this.context = context;
        this.id = id;
        inflater = LayoutInflater.from(context);
        // One LoadOpenFile is built per adapter from the same context.
        loadOpenFile = new LoadOpenFile(context);
    }

    @Override
    public boolean useFooter() {
        return false;
    }


    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_package, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        final ResourcePackageModel model = mList.get(position);
        if (model != null) {
            Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + model.getFileId()).error(R.drawable.img_file_unknown)
                    .into(((MyViewHolder) holder).file);

            // isCheck picks the title colour: statusbar_bg when true, black otherwise. Both
            // branches set a colour, so a recycled row never keeps the previous item's colour.
            if (model.isCheck()) {
                ((MyViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.statusbar_bg));
            } else {
                ((MyViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.black));
            }

            ((MyViewHolder) holder).title.setText(model.getTitle() + model.getSuffix());
            ((MyViewHolder) holder).fileSize.setText("大小： " + getFileSize(model.getFileSize()));

            ((MyViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                // The listener field is read when the tap happens, not at bind time. A listener
                // set after rows are bound still receives their taps.
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

        }
    }

    /**
     * Sends operate(id, 2) through Retrofit's enqueue. ResponseCallBack receives the call, the
     * context, true and the text "正在下载...".
     */
    private void downloadResource(ResourcePackageModel model) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(id, 2);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "正在下载...") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // Both the response and its body must be non-null. Only then is flag set to 1 and
                // notifyDataSetChanged called, which rebinds every visible row.
                if (response != null && response.body() != null) {
                    flag = 1;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Uses 1024-based units with truncating division, so 1536 gives "1KB" and 5242880 gives "5M".
     */
    private String getFileSize(long size) {
        // 1024 * 1024 * 1024 is computed as an int. It still fits, because 1073741824 is below
        // 2^31, and is then widened to long.
        long GB = 1024 * 1024 * 1024;//定义GB的计算常量
        long MB = 1024 * 1024;//定义MB的计算常量
        long KB = 1024;//定义KB的计算常量
        String temp;
        // Checks run from the largest unit down and the first match wins, so the upper-bound tests
        // in later branches are already implied. For example 1023 gives "1023B", 1048576 gives
        // "1M" and 3221225472 gives "3G". A negative size falls through to bytes, so -5 gives
        // "-5B".
        if (size >= GB)
            temp = String.valueOf((size / GB)) + "G";
        else if (size >= MB && size < GB)
            temp = String.valueOf((size / MB)) + "M";
        else if (size >= KB && size < MB)
            temp = String.valueOf((size / KB)) + "KB";
        else
            temp = String.valueOf((size)) + "B";
        return temp;
    }

    /**
     * Always 0, so one layout, item_resources_package, serves every row.
     */
    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_iv_file)
        ImageView file;
        @Bind(R.id.item_tv_title)
        TextView title;
        @Bind(R.id.item_tv_file_size)
        TextView fileSize;
        @Bind(R.id.layout)
        RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
