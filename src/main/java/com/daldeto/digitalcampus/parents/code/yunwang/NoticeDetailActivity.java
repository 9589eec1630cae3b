/*
 * Shows one group notice, passed in the intent as the TribeNotice parcelable. The screen displays
 * the editor's avatar, name and time, the title and body, and a flag shown only for a pinned
 * notice. All text comes from the intent; only the avatar image is loaded.
 */
package com.daldeto.digitalcampus.parents.code.yunwang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.TribeNotice;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class NoticeDetailActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_flag)
    TextView tvFlag;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        initTitle();
        // The notice must be present in the intent. The avatar is center-cropped and faded in, and
        // the default avatar shows while loading or if loading fails.
        TribeNotice tribeNotice = getIntent().getParcelableExtra("TribeNotice");
        Glide.with(me)
                .load(tribeNotice.getModifyAvatar())
                .centerCrop()
                .placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .crossFade()
                .into(avatar);
        tvTime.setText(tribeNotice.getModifyTime());
        tvName.setText(tribeNotice.getModifyName());
        tvTitle.setText(tribeNotice.getTitle());
        tvContent.setText(tribeNotice.getGroupNotice());
        if (tribeNotice.isNoticeTop()) {
            tvFlag.setVisibility(View.VISIBLE);
        } else {
            tvFlag.setVisibility(View.GONE);
        }
    }
    /**
     * Sets the title, and the left button closes the screen.
     */
    private void initTitle() {
        titleHeadBar.setTitle("群公告详情");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
