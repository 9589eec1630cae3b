/*
 * Lets the user pick a file by browsing external storage, starting at its root directory.
 * updateFileItems is the single place that moves to a directory: it toggles the back row, updates
 * the path text and refills the mFiles list that the adapter displays. Tapping a directory
 * descends into it. Tapping a file returns its absolute path in EXTRA_FILE_CHOOSER with RESULT_OK.
 * The back row or back key climbs one level, or cancels and finishes when already at the root.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.adapter.FileChooseAdapter;
import com.daldeto.digitalcampus.parents.code.adapter.FileChooseAdapter.FileInfo;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddAttsActivity extends BaseActivity {

    public static final String EXTRA_FILE_CHOOSER = "file_chooser";

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.tv_path)
    TextView tvPath;

    /**
     * Absolute path of external storage. backProcess stops climbing here, and it is matched by
     * exact string equality.
     */
    private String mSdcardRootPath;
    /**
     * Directory currently listed; backProcess derives the parent from it.
     */
    private String mLastFilePath;

    @Bind(R.id.layout_back_folder)
    LinearLayout layoutBackFolder;
    @Bind(R.id.lv_file_chooser)
    ListView lvFileChooser;
    @Bind(R.id.tv_empty_hint)
    TextView tvEmptyHint;

    /**
     * Same list instance handed to the adapter via setList, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<FileInfo> mFiles;

    private FileChooseAdapter mAdatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addatts);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        titleHeadBar.setTitle("添加附件");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSdcardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mLastFilePath = mSdcardRootPath;
        setTvPath(mLastFilePath);

        mAdatper = new FileChooseAdapter(this);
        mFiles = new ArrayList<>();
        mAdatper.setList(mFiles);

        // The first listing runs before the adapter is attached to the ListView. The adapter
        // already exists, so it is still notified.
        updateFileItems(mLastFilePath);
        lvFileChooser.setAdapter(mAdatper);
        lvFileChooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FileChooseAdapter.FileInfo fileInfo = (FileChooseAdapter.FileInfo) ((FileChooseAdapter) parent.getAdapter()).getItem(position);
                if (fileInfo.isDirectory()) {
                    updateFileItems(fileInfo.getFilePath()); // 刷新条目
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_FILE_CHOOSER, fileInfo.getFilePath());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        layoutBackFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backProcess();
            }
        });
    }


    /**
     * Example: with root /storage/emulated/0, the path /storage/emulated/0/Download shows the back
     * row, while the root itself hides it.
     */
    private void updateFileItems(String filePath) {
        if (!mSdcardRootPath.equals(filePath)) {
            // 不是sdcard根目录
            // 有回退目录
            layoutBackFolder.setVisibility(View.VISIBLE);
        } else {
            // 已经是根目录，不显示回退目录
            layoutBackFolder.setVisibility(View.GONE);
        }
        mLastFilePath = filePath;
        tvPath.setText(mLastFilePath);

        // mFiles can be null after backProcess freed it at the root; a fresh list is created in
        // that case.
        if (mFiles == null)
            mFiles = new ArrayList<FileInfo>();

        if (!mFiles.isEmpty())
            mFiles.clear();

        File[] files = folderScan(filePath);
        // listFiles returns null when the path is not a readable directory. The path text and back
        // row are already updated, and the adapter is told the list is now empty.
        if (files == null) {
            if (mAdatper != null) {
                mAdatper.notifyDataSetChanged();
            }
            return;
        }
        // Entries keep the order listFiles returns, which is unsorted. Hidden entries are skipped,
        // and each remaining entry records whether it is a directory so the click handler can
        // choose between descending and returning.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isHidden()) {
                continue;// 隐藏文件过滤掉
            }
            String fileAbsolutePath = files[i].getAbsolutePath();
            String fileName = files[i].getName();
            boolean isDirectory = false;
            if (files[i].isDirectory()) {
                isDirectory = true;
            }
            FileInfo fileInfo = new FileInfo(fileAbsolutePath, fileName, isDirectory);
            mFiles.add(fileInfo);
        }

        if (mAdatper != null) {
            mAdatper.notifyDataSetChanged();
        }
    }

    /**
     * 设置 文本内容
     */
    private void setTvPath(String path) {
        tvPath.setText(path);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 查找指定目录下的文件列表
     */
    private File[] folderScan(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        return files;
    }

    /**
     * Example: from /storage/emulated/0/Download, getParent gives /storage/emulated/0, which
     * equals the root. The listing moves there and the back row is hidden, and a further back
     * press cancels and finishes.
     */
    public void backProcess() {
        if (!mLastFilePath.equals(mSdcardRootPath)) {
            File thisFile = new File(mLastFilePath);
            String parentFilePath = thisFile.getParent();
            updateFileItems(parentFilePath);
        } else {
            // 是跟目录
            // 1. settResult for phone to display.
            setResult(RESULT_CANCELED);

            // 2.free resource.
            if (mFiles != null) {
                mFiles.clear();
                mFiles = null;
            }
            // 3.finish this activity.
            finish();
        }
    }

    /**
     * Each back-key press is consumed and routed to backProcess, so the key walks up the tree
     * rather than closing the screen until the root is reached.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backProcess();

            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

}
