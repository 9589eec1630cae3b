/*
 * Inflates a fixed title-bar layout into itself and keeps references to its parts; the setters
 * change the text, images, visibility and click listeners of those parts directly. setRightText or
 * setRightImageResource shows the right container. setRightImageClickListener depends on whether
 * the image is already visible, so when both are used the image must be set before that listener.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;

/**
 * 标题栏：左侧返回区（图标可由 app:leftIcon 换掉），中间标题（可带标记图标或替换为自定义视图），右侧文字和图片。右侧内容在设置之前不显示。
 */
public class TitleHeaderBar extends RelativeLayout {
    private View leftContainer;
    private RelativeLayout centerContainer;
    private View rightContainer;
    private TextView titleText;
    private ImageView titleMark;
    private TextView rightText;
    private ImageView rightImage;

    public TitleHeaderBar(Context context) {
        this(context, null);
    }

    public TitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this bar as its parent, so every findViewById below looks
        // inside it.
        inflate(context, R.layout.widget_title_header_bar, this);
        leftContainer = findViewById(R.id.ly_title_bar_left);
        centerContainer = (RelativeLayout) findViewById(R.id.ly_title_bar_center);
        rightContainer = findViewById(R.id.ly_title_bar_right);
        titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleMark = (ImageView) findViewById(R.id.iv_title_bar_mark);
        rightText = (TextView) findViewById(R.id.tv_title_bar_right);
        rightImage = (ImageView) findViewById(R.id.iv_title_bar_right);
        // app:leftIcon replaces the back arrow, for a left button that does something else.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleHeaderBar);
        // 0 means app:leftIcon was not given, and then the layout's default icon stays.
        int leftIcon = a.getResourceId(R.styleable.TitleHeaderBar_leftIcon, 0);
        // The TypedArray is recycled as soon as its one value has been read.
        a.recycle();
        if (leftIcon != 0) {
            ((ImageView) findViewById(R.id.iv_title_bar_left)).setImageResource(leftIcon);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Shows an icon right of the title, e.g. an arrow for a drop-down.
     */
    public void setTitleMark(int resId) {
        titleMark.setImageResource(resId);
        // Once shown, the mark stays visible; no setter here hides it again.
        titleMark.setVisibility(VISIBLE);
    }

    public void setCenterOnClickListener(OnClickListener listener) {
        centerContainer.setOnClickListener(listener);
    }

    public View getCenterViewContainer() {
        return centerContainer;
    }

    /**
     * Replaces the title with the given view, centred; its children are then found through this bar.
     */
    public void setCustomizedCenterView(View view) {
        // Everything is removed from the center container first, so calling this twice leaves only
        // the second view.
        centerContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        centerContainer.addView(view, params);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftContainer.setOnClickListener(listener);
    }

    public void hideLeftButton() {
        // GONE, so the left area takes no space.
        leftContainer.setVisibility(GONE);
    }

    public View getLeftViewContainer() {
        return leftContainer;
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // The text and the whole right container are both shown, so this also undoes an earlier
        // hideRightButton.
        rightText.setVisibility(VISIBLE);
        rightContainer.setVisibility(VISIBLE);
    }

    /**
     * @param color a colour string such as "#618eff"
     */
    public void setRightTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        rightText.setTextColor(Color.parseColor(color));
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightContainer.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
        rightContainer.setVisibility(VISIBLE);
    }

    /**
     * The right button's listener: the image's, or the text's while no image is shown (screens
     * such as "发布" or "完成" show only text).
     */
    public void setRightImageClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        // Checked only at this call: if the image becomes visible later, the text keeps this
        // listener too.
        if (rightImage.getVisibility() != VISIBLE) {
            rightText.setOnClickListener(listener);
        }
    }

    public void hideRightButton() {
        // Hides the text and the image together; a later setRightText or setRightImageResource
        // shows the container again.
        rightContainer.setVisibility(GONE);
    }
}
