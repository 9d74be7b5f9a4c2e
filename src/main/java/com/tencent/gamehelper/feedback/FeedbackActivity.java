/*
 * launch starts this screen from any Context. As a BaseActivity, it closes on the logout
 * broadcast.
 */
package com.tencent.gamehelper.feedback;

import android.content.Context;
import android.content.Intent;

import com.tencent.gamehelper.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }
}
