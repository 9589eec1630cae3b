package com.daldeto.digitalcampus.parents.code.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * With a translucent status bar, adjustResize does not shrink the window when the soft keyboard
 * shows (Android issue 5497). This resizes the content's child to the visible frame on every
 * layout, so views at the bottom stay above the keyboard.
 */
public class AndroidBug5497Workaround {
    private View childOfContent;
    private int usableHeightPrevious;

    /**
     * @param contentView the activity's android.R.id.content, after setContentView
     */
    public static void assistActivity(View contentView) {
        new AndroidBug5497Workaround(contentView);
    }

    private AndroidBug5497Workaround(View contentView) {
        childOfContent = ((ViewGroup) contentView).getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom of the visible frame; with a translucent status bar the content starts at 0.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
            // More than a quarter of the screen hidden means the keyboard is showing.
            if (fullHeight - usableHeightNow > fullHeight / 4) {
                params.height = usableHeightNow;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
