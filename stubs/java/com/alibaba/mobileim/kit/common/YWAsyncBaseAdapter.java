// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) list adapter base, which is not served by any
// registry. Only the members the app calls.
package com.alibaba.mobileim.kit.common;

import android.widget.BaseAdapter;

/**
 * List adapter whose rows may load data in the background.
 */
public abstract class YWAsyncBaseAdapter extends BaseAdapter {
    public abstract void loadAsyncTask();
}
