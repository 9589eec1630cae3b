/*
 * Provides a SeekBar that ignores touch input unless setTouchable(true) has been called. By
 * default it only displays progress.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class TouchableSeekbar extends SeekBar {
	
	private boolean isTouchable = false;
	
    public TouchableSeekbar(Context context) {
        super(context);
    }

    public TouchableSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TouchableSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	public boolean isTouchable() {
		return isTouchable;
	}

	public void setTouchable(boolean touchable) {
		this.isTouchable = touchable;
	}

    /**
     * 不可触摸时忽略触摸事件
     */
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unconsumed, so the thumb does not move and the event
		// can go to parent views.
		if(isTouchable){
			return super.onTouchEvent(event);
		}else {
			return false;
		}
	}

}
