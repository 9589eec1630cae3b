/*
 * Chat input bar that inflates text, voice, picture and emoji controls and wires two behaviours
 * into them. init binds every view first, then installs a text watcher that swaps the send button
 * and the record icon as the field fills or empties, and finally builds the emoji panel. The panel
 * splits the emoji resources into 28-cell, seven-column GridView pages in a ViewPager and keeps
 * one dot RadioButton per page in pointViews. Changing page checks the matching dot, and tapping
 * an emoji inserts it as an image span at the cursor.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.BackIcon;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiFragmenAdapter;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiRuls;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.MEmojiAdapter;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息输入框
 */
public class InputBar extends LinearLayout {

    public ImageView inputFace;//表情图标
    public ImageView inputPic;//图片图标
    public ImageView inputRecord;//语音图标
    public EditText inputText;//文字输入框
    public TextView send;//发送图标
    public TextView inputVoice;//按住聊天文本
    public LinearLayout emojiView;
    public LinearLayout layoutPicture;
    public FrameLayout layoutEmoji;

    private Context context;
    private LinearLayout mFaceTabs; //表情小点容器
    public ViewPager pager; //表情显示的界面
    private RadioButton[] pointViews;//表情小点数组
    /**
     * Page capacity; 28 cells fill four rows of the seven-column grid built in initEmoji.
     */
    private static int ITEM_PAGE_COUNT = 28;//每页显示的表情数量

    LinearLayout linearLayout;//语音部分
    ImageView inputKeyBoard;//点击后弹出文字输入框的界面
    ImageView camera;//摄像
    ImageView chosePicture;//相册选取
    ImageView file;//文件选取

    public InputBar(Context context) {
        super(context);
        init(context);
    }

    public InputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public InputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        this.context = context;
        View root = View.inflate(context, R.layout.layout_input_bar, null);
        // bindId must come first, because initData and initEmoji dereference inputText, send,
        // inputRecord, pager and mFaceTabs.
        bindId(root);
        initData();
        initEmoji();
        addView(root);
    }

    private void initEmoji() {

        // The application object must be a CustomApplication or this cast throws; the height comes
        // from its preference config.
        IConfig config = ((CustomApplication) context.getApplicationContext()).getPreferenceConfig();
        // Stored keyboard height, 0 when absent, used only for the grid's vertical spacing.
        final int h = config.getInt("soft_input_height", 0);

        int totalCount = EmojiRuls.mImageIds.length;
        // Ceiling division: 100 emoji give 100/28 = 3 with remainder 16, hence 4 pages.
        int pageSize = totalCount / ITEM_PAGE_COUNT + (totalCount % ITEM_PAGE_COUNT == 0 ? 0 : 1);
        final List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        String[] describe = context.getResources().getStringArray(R.array.qq_emoji_vals);
        // Index i pairs a description with the image id at the same position, so mImageIds needs
        // at least as many entries as the description array.
        for (int i = 0; i < describe.length; i++) {
            HashMap<String, Object> image = new HashMap<String, Object>();
            image.put("describe", describe[i]);
            image.put("imageId", EmojiRuls.mImageIds[i]);
            list.add(image);
        }
        // The pages are local because only the pager adapter needs them after this method; the
        // dots go into a field because the page listener reads them later.
        GridView[] allPageViews = new GridView[pageSize];
        pointViews = new RadioButton[pageSize];
        for (int k = 0; k < pageSize; k++) {
            int fromIndex = k * ITEM_PAGE_COUNT;
            // Page end is clamped to the total: page 3 of 100 would end at 112 and stops at 100,
            // giving 16 cells.
            int toIndex = (ITEM_PAGE_COUNT + k * ITEM_PAGE_COUNT) > totalCount ? totalCount : ITEM_PAGE_COUNT + k * ITEM_PAGE_COUNT;
            // A view backed by list, not a copy; each page's adapter reads the same HashMap
            // entries.
            final List<HashMap<String, Object>> itemDatas = list.subList(fromIndex, toIndex);
            //退格按钮数据（未加入列表）
            HashMap<String, Object> image = new HashMap<String, Object>();
            image.put("describe", BackIcon.emojiStr);
            image.put("imageId", BackIcon.value);
            final GridView view = new GridView(context);
            final MEmojiAdapter faceAdapter = new MEmojiAdapter(context, itemDatas);
            view.setNumColumns(7);
            view.setHorizontalSpacing(5);
            // Divides the height left after fixed paddings among four row gaps: h = 840 gives
            // (840-340-30-30-40)/4 = 100; with no stored height, spacing is 20.
            if (h != 0)
                view.setVerticalSpacing((h - 340 - 30 - 30 - 40) / 4);
            else
                view.setVerticalSpacing(20);
            view.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 30, 5, 30);
            view.setBackgroundResource(android.R.color.transparent);
            view.setSelector(android.R.color.transparent);
            view.setVerticalScrollBarEnabled(false);
            view.setGravity(Gravity.CENTER);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 10, 0, 10);
            view.setLayoutParams(params);
            view.setAdapter(faceAdapter);

            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Inside the listener, view is the tapped cell, not the GridView; its tag text
                    // is what the span covers and what stays in the field's text.
                    SpannableString ss = new SpannableString(view.getTag().toString());
                    // The adapter's item id is used as a drawable resource id, so MEmojiAdapter
                    // must return the image id there.
                    android.graphics.drawable.Drawable d = getResources().getDrawable((int) faceAdapter.getItemId(position));
                    if (d != null) {
                        // ImageSpan draws using the drawable's bounds, so these fixed 45 by 45
                        // bounds give the emoji its size.
                        d.setBounds(0, 0, 45, 45);
                    }

                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                    ss.setSpan(span, 0, view.getTag().toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Inserts at the cursor start, so any selection is kept rather than replaced.
                    inputText.getText().insert(inputText.getSelectionStart(), ss);

                }
            });
            allPageViews[k] = view;

            //表情下面的小圆点
            RadioButton tip = new RadioButton(context);
            tip.setBackgroundResource(R.drawable.selector_bg_tip);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(8, 8);
            layoutParams.leftMargin = 10;
            mFaceTabs.addView(tip, layoutParams);
            // Dot 0 starts checked to match the pager's first page.
            if (k == 0) {
                tip.setChecked(true);
            }
            pointViews[k] = tip;
        }
        EmojiFragmenAdapter emojiFragmenAdapter = new EmojiFragmenAdapter(allPageViews);
        pager.setAdapter(emojiFragmenAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // This works because the dots and the pages were created with the same index k.
                pointViews[i].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initData() {
        //根据输入字符EDITTEXT来判断SEND按钮显示和隐藏
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit: any text shows send and hides record, and clearing the field
                // reverses it, so deleting the last character brings back the record icon.
                if (charSequence.length() > 0) {
                    send.setVisibility(View.VISIBLE);
                    inputRecord.setVisibility(View.GONE);
                } else {
                    send.setVisibility(View.GONE);
                    inputRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    public String getEditText() {
        // Returns plain characters only; emoji inserted as spans come back as their tag text.
        return inputText.getEditableText().toString();
    }

    private void bindId(View root) {
        // Each lookup expects layout_input_bar to define the id with the cast type; an id missing
        // from the layout leaves the field null.
        inputPic = (ImageView) root.findViewById(R.id.input_pic);
        inputFace = (ImageView) root.findViewById(R.id.input_face);
        inputRecord = (ImageView) root.findViewById(R.id.input_record);
        send = (TextView) root.findViewById(R.id.send);
        inputText = (EditText) root.findViewById(R.id.input_text);
        inputVoice = (TextView) root.findViewById(R.id.input_voice);
        layoutEmoji = (FrameLayout) root.findViewById(R.id.layout_emoji);
        linearLayout = (LinearLayout) root.findViewById(R.id.layout_face_voice);
        inputKeyBoard = (ImageView) root.findViewById(R.id.input_keyboard);
        emojiView = (LinearLayout) root.findViewById(R.id.gv_foot_faces);
        layoutPicture = (LinearLayout) root.findViewById(R.id.ll_picture);
        camera = (ImageView) root.findViewById(R.id.iv_camera);
        chosePicture = (ImageView) root.findViewById(R.id.iv_chose_pic);
        pager = (ViewPager) root.findViewById(R.id.emoji_face);
        mFaceTabs = (LinearLayout) root.findViewById(R.id.frag_point);
        file = (ImageView) root.findViewById(R.id.iv_file);
    }

}
