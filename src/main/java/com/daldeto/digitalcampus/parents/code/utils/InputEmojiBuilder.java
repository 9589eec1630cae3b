/*
 * Coordinates a text field, an emoji panel and the content area above them so that the keyboard
 * and the panel replace each other in the same space. Callers create it with with(), set the
 * content and panel views, bind the edit text and the icon, then call build(). The panel view must
 * be set before any touch, click or back press reaches these handlers. Each swap pins the content
 * area to its current pixel height, toggles the panel or keyboard, and restores the saved height
 * and weight 200 ms later. The keyboard height measured from the visible frame is stored in
 * preferences and reused to size the panel.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;

/**
 * 软键盘与表情面板的切换。切换时先锁定内容区高度，避免界面跳动。
 */
public class InputEmojiBuilder {

    /**
     * Preference key for the last measured keyboard height. Keeping it in PreferenceConfig lets
     * the panel be sized before the keyboard has been measured on the current screen.
     */
    private static final String KEY_SOFT_INPUT_HEIGHT = "soft_input_height";
    /** 未测到键盘高度时表情面板的高度 */
    private static final int DEFAULT_PANEL_DP = 260;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private IConfig mConfig;
    private View mContentView;
    private View mEmotionView;
    private EditText mEditText;
    /**
     * Set while the content height is pinned. It keeps a second lock from overwriting the saved
     * values before the delayed unlock runs.
     */
    private boolean mLocked;
    /**
     * The height and weight the content had before locking; the delayed unlock restores them.
     */
    private int mSavedHeight;
    private float mSavedWeight;

    private InputEmojiBuilder() {
    }

    public static InputEmojiBuilder with(Activity activity) {
        InputEmojiBuilder builder = new InputEmojiBuilder();
        builder.mActivity = activity;
        builder.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        builder.mConfig = PreferenceConfig.getPreferenceConfig(activity);
        return builder;
    }

    /** The area above the input bar whose height is held while switching. */
    public InputEmojiBuilder setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    /** The emoji panel. */
    public InputEmojiBuilder setEmotionView(View emotionView) {
        mEmotionView = emotionView;
        return this;
    }

    /** Touching the text field while the panel is open swaps the panel for the keyboard. */
    public InputEmojiBuilder bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP while the panel is open. Returning false lets the field
                // still handle the touch, so focus and cursor placement work as usual.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionView.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    /**
     * Tapping the icon closes an open panel and brings back the keyboard; otherwise it opens the
     * panel in place of the keyboard.
     */
    public InputEmojiBuilder bindToEmojiIcon(View emojiIcon) {
        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionView.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    // With neither the keyboard nor the panel showing, nothing is swapped, so the
                    // content is not pinned.
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    /** Lets the window resize for the keyboard and starts with the keyboard hidden. */
    public InputEmojiBuilder build() {
        // ADJUST_RESIZE makes the window shrink for the keyboard, which the visible-frame
        // measurement and the height lock depend on.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /** Closes the panel if it is open; returns true when it did, so back is consumed. */
    public boolean interceptBackPress() {
        if (mEmotionView.isShown()) {
            // Back closes the panel without bringing the keyboard up.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void showEmotionLayout() {
        // The panel height comes from the saved keyboard height, then a live measurement, then 260
        // dp, so the panel matches the keyboard it replaces.
        int height = mConfig.getInt(KEY_SOFT_INPUT_HEIGHT, 0);
        if (height <= 0) {
            height = getSupportSoftInputHeight();
        }
        if (height <= 0) {
            height = DensityUtil.dip2px(mActivity, DEFAULT_PANEL_DP);
        }
        hideSoftInput();
        mEmotionView.getLayoutParams().height = height;
        mEmotionView.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionView.isShown()) {
            mEmotionView.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /** Fixes the content height so it does not jump while the keyboard and panel swap. */
    private void lockContentHeight() {
        if (mLocked) {
            return;
        }
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        mSavedHeight = params.height;
        // Pins the current pixel height. A non-zero LinearLayout weight would still stretch the
        // view, so the weight is zeroed as well.
        params.height = mContentView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            mSavedWeight = ((LinearLayout.LayoutParams) params).weight;
            ((LinearLayout.LayoutParams) params).weight = 0f;
        }
        mLocked = true;
    }

    /** Gives the content its own height back once the swap has settled. */
    private void unlockContentHeightDelayed() {
        // The 200 ms delay gives the keyboard or panel time to finish appearing before the content
        // is allowed to resize again.
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mLocked) {
                    return;
                }
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                params.height = mSavedHeight;
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = mSavedWeight;
                }
                mLocked = false;
                mContentView.requestLayout();
            }
        }, 200L);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // Showing the keyboard is posted so that it runs after the field has taken focus.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * Any positive measured gap counts as the keyboard showing. Measuring here also refreshes the
     * saved height.
     */
    private boolean isSoftInputShown() {
        return getSupportSoftInputHeight() > 0;
    }

    /** Keyboard height from the visible frame; a positive value is saved for later panels. */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        // The keyboard height is the part of the root view below the visible frame. From API 20
        // the navigation bar, which also sits below it, is subtracted. For example, root 1920,
        // frame bottom 1064 and bar 126 give 730.
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - BarLengthUtils.getSoftButtonsBarHeight(mActivity);
        }
        if (softInputHeight > 0) {
            mConfig.setInt(KEY_SOFT_INPUT_HEIGHT, softInputHeight);
        }
        return softInputHeight;
    }
}
