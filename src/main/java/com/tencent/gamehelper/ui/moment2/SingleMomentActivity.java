/*
 * launch packs scene, gameId and feedId into the intent, and onCreate shows only the feedId as
 * text.
 */
package com.tencent.gamehelper.ui.moment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;

/**
 * The page of one moment.
 */
public class SingleMomentActivity extends BaseActivity {

    public static void launch(Activity activity, int scene, int gameId, long feedId) {
        Intent intent = new Intent(activity, SingleMomentActivity.class);
        // These extra names must match the keys onCreate reads back.
        intent.putExtra("scene", scene);
        intent.putExtra("gameId", gameId);
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // A missing extra reads as 0; e.g. a launch with feedId 42 shows "42".
        view.setText(String.valueOf(getIntent().getLongExtra("feedId", 0)));
        setContentView(view);
    }
}
