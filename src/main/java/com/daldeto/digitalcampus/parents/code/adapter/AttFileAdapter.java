/*
 * Lists a message's attached files with a server-provided icon, the file name and a formatted
 * size. Tapping a row hands the file's download URL and name to a single LoadOpenFile, which is
 * created with the adapter and reused for every row.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.code.utils.FileUtil;
import com.daldeto.digitalcampus.parents.code.utils.LoadOpenFile;

public class AttFileAdapter extends BaseListAdapter<SystemMsgItem.Msgbody.AttFile> {

	private LoadOpenFile loadOpenFile;

	public AttFileAdapter(Activity context) {
		super(context);
		loadOpenFile = new LoadOpenFile(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null){
			view = inflater.inflate(R.layout.item_att_file,null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		final SystemMsgItem.Msgbody.AttFile bean = mList.get(position);
    	// Both URLs are built from RetrofitClient.getFileBaseUrl plus a path and the file id, so
    	// id 42 gives base + "api/image/icon/42". The pdf drawable shows while loading and on
    	// failure.
    	Glide.with(mContext)
                .load(RetrofitClient.getFileBaseUrl(mContext) + "api/image/icon/" + bean.getId())
                .error(R.drawable.pdf)
                .placeholder(R.drawable.pdf)
                .centerCrop()//裁剪
                .into(holder.ivIcon);//显示的位置
		holder.tvFileName.setText(bean.getFilename());
		holder.tvFileSize.setText(FileUtil.formatFileSize(bean.getSize()));
		// A new listener is set on every bind, so a recycled row opens the file it now shows
		// rather than the one it showed before.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOpenFile.load(RetrofitClient.getFileBaseUrl(mContext) + "file/download/" + bean.getId(),bean.getFilename());
			}
		});


		return view;
	}

	static class ViewHolder {
		@Bind(R.id.iv_icon)
		ImageView ivIcon;
		@Bind(R.id.tv_file_name)
		TextView tvFileName;
		@Bind(R.id.tv_file_size)
		TextView tvFileSize;
		@Bind(R.id.layout)
		LinearLayout layout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
