/*
 * Shows one TextView holding moment_message_title as the activity's whole content, built in code
 * without a layout.
 */
package com.tencent.gamehelper.ui.moment.message;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;

/**
 * The messages about one's moments.
 */
public class MessageMomentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.moment_message_title);
        setContentView(view);
    }
}
