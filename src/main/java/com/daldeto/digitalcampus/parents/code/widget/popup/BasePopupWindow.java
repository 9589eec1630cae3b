package com.daldeto.digitalcampus.parents.code.widget.popup;

import android.widget.PopupWindow;

/**
 * Base type for the resource screens' popup windows (they only declare fields of this type).
 */
public class BasePopupWindow extends PopupWindow {
}
