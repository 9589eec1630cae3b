/*
 * Compound input view that inflates a text field, a send button and a paged emoji panel, then
 * fills the panel from the emoji resources. init runs findView before initEmoji because building
 * the pages writes into the pager and dot group that findView looks up. Each ViewPager page is a
 * seven-column GridView over a slice of the emoji list, paired with a dot RadioButton kept in
 * pointViews. Selecting a page checks its dot, and tapping an emoji inserts an image span at the
 * cursor.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.BackIcon;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiFragmenAdapter;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiRuls;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.MEmojiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息发送框
 */
public class EmojiInputEditText extends LinearLayout {
    public ImageView ivFace;//表情切换按钮
    public EditText etContent;//输入框
    public Button btnSend;//发送按钮
    public ViewPager vpEmoji;//表情区域
    private RadioGroup fragPoint;//表情小点显示区域
    private RadioButton[] pointViews;//表情小点数组
    private GridView[] allPageViews;//表情布局数组
    private Context context;
    public View layoutEmoji;

    public EmojiInputEditText(Context context) {
        super(context);
        init(context);
    }

    public EmojiInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiInputEditText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with a null parent, so root only gets layout params when addView attaches it
        // below.
        View root = android.view.View.inflate(context, R.layout.emoji_input_edittext, null);
        findView(root);
        initEmoji();
        addView(root);
    }

    /**
     * Page capacity: 28 cells fill four rows of the seven-column grid.
     */
    private static int ITEM_PAGE_COUNT = 28;//每页显示的表情数量

    /**
     * 分页表情数据
     */
    private void initEmoji() {
        SharedPreferences sp = context.getSharedPreferences("com.wksc.sharePreference",Context.MODE_PRIVATE);
        // Stored keyboard height, or 0 when none was saved; it only tunes the grid's vertical
        // spacing.
        final int h = sp.getInt("soft_input_height", 0);

        int totalCount = EmojiRuls.mImageIds.length;
        // Ceiling division: with 100 emoji, 100/28 is 3 with remainder 16, so there are 4 pages.
        int pageSize = totalCount/ITEM_PAGE_COUNT + (totalCount%ITEM_PAGE_COUNT == 0 ? 0 : 1);
        final List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        String[] describe = context.getResources().getStringArray(R.array.qq_emoji_vals);
        // Pairs each description with the image id at the same index; the description array drives
        // the loop, so it must not be longer than EmojiRuls.mImageIds.
        for(int i=0;i<describe.length;i++){
            HashMap<String, Object> image = new HashMap<String, Object>();
            image.put("describe", describe[i]);
            image.put("imageId", EmojiRuls.mImageIds[i]);
            list.add(image);
        }
        allPageViews = new GridView[pageSize];
        pointViews = new RadioButton[pageSize];
        for (int k = 0; k < pageSize; k++) {
            int fromIndex = k * ITEM_PAGE_COUNT;
            // Clamps the page end to the total: with 100 emoji, page 3 would span 84 to 112, so it
            // is clamped to 100 and holds 16 items.
            int toIndex = (ITEM_PAGE_COUNT + k * ITEM_PAGE_COUNT) > totalCount ? totalCount: ITEM_PAGE_COUNT + k * ITEM_PAGE_COUNT;
            // subList is a view backed by list, not a copy, so each adapter reads the shared map
            // objects.
            final List<HashMap<String, Object>> itemDatas = list.subList(fromIndex, toIndex);
            //删除按钮数据（未加入列表）
            HashMap<String, Object> image = new HashMap<String, Object>();
            image.put("describe", BackIcon.emojiStr);
            image.put("imageId",  BackIcon.value);
            final GridView view = new GridView(context);
            final MEmojiAdapter faceAdapter = new MEmojiAdapter(context, itemDatas);
            view.setNumColumns(7);
            view.setHorizontalSpacing(5);
            // Spreads the height left after fixed paddings over four row gaps: h = 840 gives
            // (840-340-30-30-40)/4 = 100; without a stored height, spacing falls back to 20.
            if(h != 0)
                view.setVerticalSpacing((h-340-30-30-40)/4);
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
                    // Here view is the tapped cell, which shadows the GridView; its tag text
                    // becomes the plain characters the image span covers.
                    SpannableString ss = new SpannableString(view.getTag().toString());
                    // getItemId is cast to a drawable resource id, so the adapter must return the
                    // image id as its item id.
                    android.graphics.drawable.Drawable d = getResources().getDrawable((int) faceAdapter.getItemId(position));
                    if (d != null) {
                        d.setBounds(0, 0,45 , 45 );
                    }
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                    ss.setSpan(span, 0, view.getTag().toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Inserts at the cursor start; getEditText later returns only the tag text,
                    // since toString drops the image span.
                    etContent.getText().insert(etContent.getSelectionStart(), ss);
                }
            });

            allPageViews[k] = view;

            //表情下面的小圆点
            RadioButton tip = new RadioButton(context);
            tip.setBackgroundResource(R.drawable.selector_bg_tip);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(8, 8);
            layoutParams.leftMargin = 10;
            fragPoint.addView(tip, layoutParams);
            // Only the first dot starts checked, matching the pager's initial page 0.
            if (k == 0) {
                tip.setChecked(true);
            }
            pointViews[k] = tip;
        }
        EmojiFragmenAdapter emojiFragmenAdapter = new EmojiFragmenAdapter(allPageViews);
        vpEmoji.setAdapter(emojiFragmenAdapter);
        vpEmoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index equals the dot index because both arrays were filled with the
                // same k.
                pointViews[i].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public String getEditText() {
        return etContent.getEditableText().toString();
    }

    private void findView(View view) {
        ivFace =(ImageView) view.findViewById(R.id.iv_foot_face);
        etContent = (EditText) view.findViewById(R.id.et_send_msg);
        btnSend = (Button) view.findViewById(R.id.btn_send_msg);
        vpEmoji = (ViewPager) view.findViewById(R.id.emoji_face);
        fragPoint = (RadioGroup) view.findViewById(R.id.frag_point);
        layoutEmoji = view.findViewById(R.id.layout_emoji);
    }

}
