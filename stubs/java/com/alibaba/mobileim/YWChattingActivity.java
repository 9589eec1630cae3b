// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) chat screen, which is not served by any
// registry. A plain screen, built in code, that shows whom or which group the chat is with.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Chat screen opened by YWIMKit.getChattingActivityIntent and getTribeChattingActivityIntent.
 */
public class YWChattingActivity extends Activity {
    static final String EXTRA_TITLE = "yw_chat_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(title);
    }
}
