/*
 * Shows FileInfo entries as rows, each with a file name and an icon chosen by type. A directory
 * always gets the folder icon. For a file, the icon comes from the first group of file endings in
 * resources that the name ends with. FileInfo records whether an entry is a directory, and it can
 * report whether the name's last suffix is in a fixed list. That list is kept apart from the icon
 * lookup.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

import java.util.ArrayList;

public class FileChooseAdapter extends BaseListAdapter<FileChooseAdapter.FileInfo> {
	public FileChooseAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view that has no tag is inflated again, just like a null view, so the cast below never
		// sees a missing holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.item_file_choose, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileInfo fileInfo = mList.get(position);
		holder.tvFileName.setText(fileInfo.fileName);
		// Both branches set the text colour to grey, so the only difference between a directory
		// row and a file row is the icon.
		if (mList.get(position).isDirectory()) {
			holder.imgFileIcon.setImageResource(R.drawable.img_file);
			holder.tvFileName.setTextColor(Color.GRAY);
		} else {
			holder.tvFileName.setTextColor(Color.GRAY);
			setImageByType(holder.imgFileIcon, fileInfo.fileName);
		}
		return convertView;
	}

	/**
	 * Checks the array in order and returns true at the first ending the string ends with. An
	 * empty array gives false. The match uses String.endsWith, so it is case-sensitive.
	 */
	private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
		boolean flag = false;
		for (String aEnd : fileEndings) {
			if (checkItsEnd.endsWith(aEnd)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Checks the ending groups in a fixed order and uses the first one that matches, so a name
	 * that fits two groups gets the icon of the earlier one. Each step loads its string array from
	 * resources again. The audio and video groups share one icon, the web-text and text groups
	 * share another, and a PPT match gets the same icon as the fallback.
	 */
	private void setImageByType(ImageView image, String name) {
		if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingImage))) {
			image.setImageResource(R.drawable.img_file_picture);

		} else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingWebText))) {
			image.setImageResource(R.drawable.img_file_txt);
		} else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingAudio))) {
			image.setImageResource(R.drawable.img_file_video);
		} else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingVideo))) {
			image.setImageResource(R.drawable.img_file_video);
		} else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingText))) {
			image.setImageResource(R.drawable.img_file_txt);

		} else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingPdf))) {
			image.setImageResource(R.drawable.img_file_pdf);
		} else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingWord))) {
			image.setImageResource(R.drawable.img_file_doc);
		} else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingExcel))) {
			image.setImageResource(R.drawable.img_file_xls);
		} else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingPPT))) {
			image.setImageResource(R.drawable.img_file_unknown);
		} else {
			image.setImageResource(R.drawable.img_file_unknown);
		}
	}

	/**
	 * isPPTFile checks a suffix against this list. A suffix must match one of these entries
	 * exactly, including the dot and the case.
	 */
	private static ArrayList<String> PPT_SUFFIX = new ArrayList<>();

	static {
		PPT_SUFFIX.add(".txt");
		PPT_SUFFIX.add(".m4a");
		PPT_SUFFIX.add(".mp3");
		PPT_SUFFIX.add(".jpg");
		PPT_SUFFIX.add(".png");
		PPT_SUFFIX.add(".doc");
		PPT_SUFFIX.add(".docx");
		PPT_SUFFIX.add(".ppt");
		PPT_SUFFIX.add(".pptx");
	}

	static class ViewHolder {
		@Bind(R.id.img_file_icon)
		ImageView imgFileIcon;
		@Bind(R.id.tv_file_name)
		TextView tvFileName;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	enum FileType {
		FILE, DIRECTORY
	}

	public static class FileInfo {
		private FileType fileType;
		private String fileName;
		private String filePath;

		/**
		 * The boolean is kept only as a FileType. isDirectory reads it back from that.
		 */
		public FileInfo(String filePath, String fileName, boolean isDirectory) {
			this.filePath = filePath;
			this.fileName = fileName;
			this.fileType = isDirectory ? FileType.DIRECTORY : FileType.FILE;
		}

		/**
		 * Takes the suffix from the last dot onwards. For "notes.docx" that is ".docx", which is
		 * in the list, so the result is true. "README" has no dot and gives false, and so does any
		 * directory. A null fileName throws here.
		 */
		public boolean isPPTFile() {
			boolean isFlag = false;

			if (this.fileName.lastIndexOf(".") >= 0) {
				// 获取后缀名
				String fileEnd = this.fileName.substring(this.fileName.lastIndexOf("."));
				if (isDirectory()) {
					isFlag = false;
				} else {
					isFlag = PPT_SUFFIX.contains(fileEnd);
				}

			}
			return isFlag;
		}

		public boolean isDirectory() {
			return fileType == FileType.DIRECTORY;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		@Override
		public String toString() {
			return "FileInfo [fileType=" + fileType + ", fileName=" + fileName + ", filePath=" + filePath + "]";
		}

	}
}
