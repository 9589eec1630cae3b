/*
 * Subclasses the framework ClearEditText without adding behaviour, so layouts can name it under
 * this package; each constructor only forwards to the parent's matching one.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框，行为与 framework.widget.ClearEditText 相同：点右侧清除图标清空文字。
 */
public class ClearEditText extends com.daldeto.digitalcampus.parents.framework.widget.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
