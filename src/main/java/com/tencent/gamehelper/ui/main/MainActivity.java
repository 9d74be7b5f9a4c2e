/*
 * Builds its own view tree: a label with the current game id, a settings button, and a container
 * that hosts ShellFragment with the moment hub inside. The current game can change in three ways:
 * through the broadcast receiver, through a game id stored in GlobalConfig, or on each resume. All
 * three go through changeGame, which updates AccountMgr, refreshes the hub if it has a view, and
 * rewrites the label. onResume also passes stored notification payloads to route.
 */
package com.tencent.gamehelper.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.XGPassThrough.PendingIntentHandleActivity;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.moment.MomentMainFragment;

/**
 * The main page. It switches the current game on the change-game broadcast, and on coming up it
 * hands the payloads a notification left while the app was not running to the notification router.
 */
public class MainActivity extends BaseActivity {

    /**
     * Shows the current game id; changeGame writes it, so it must exist before the first
     * changeGame call.
     */
    private TextView mGameText;
    /**
     * Set only when the activity starts without saved state; after a restore it stays null, and
     * changeGame then only updates the account and the label.
     */
    private MomentMainFragment mHub;

    private final BroadcastReceiver mChangeGameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra carries 0, which changeGame treats as no change.
            changeGame(intent.getIntExtra("key_change_current_game", 0));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mGameText = new TextView(this);
        root.addView(mGameText);
        Button settings = new Button(this);
        settings.setText("设置");
        settings.setOnClickListener(v -> startActivity(new Intent(this, SetActivity.class)));
        root.addView(settings);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.main_content);
        // Height 0 with weight 1 lets the content container take all the height left under the
        // label and button.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // A change stored while the main page was not up is applied before the hub's first load.
        changeStoredGame();
        // With saved state, the framework restores the fragments already added, so a new shell and
        // hub are created only on a fresh start.
        if (savedInstanceState == null) {
            ShellFragment shell = new ShellFragment();
            // commitNow adds the shell at once, so the shell is already in place when showFragment
            // is called on the next lines.
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, shell).commitNow();
            mHub = new MomentMainFragment();
            // Registered as the selected content before it is shown.
            ContentManager.getInstance().addContent(mHub, true);
            shell.showFragment(mHub, null);
        }
        // Unregistered in onDestroy, so the receiver lives as long as the activity.
        registerReceiver(mChangeGameReceiver, new IntentFilter("change_game_broadcast_action"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalConfig config = GlobalConfig.getInstance();
        route("ACTION_ALARMWEBVIEW", config.getString("alarmwebview_intent"));
        // Both payloads are read from GlobalConfig each time the activity resumes, so a payload
        // still stored is routed again on every resume.
        route("ACTION_NOTIFICATION_EVENT", config.getString("handle_notification_event"));
        changeStoredGame();
    }

    private void changeStoredGame() {
        GlobalConfig config = GlobalConfig.getInstance();
        int gameId = config.getInt("HANDLE_GAME_CHANGE", 0);
        // The key is removed before the change is applied, so a stored game is handled once and
        // later resumes read 0.
        config.remove("HANDLE_GAME_CHANGE");
        changeGame(gameId);
    }

    /** The router acts on it at once now that the main task runs, and blanks the stored key. */
    private void route(String action, String payload) {
        // An empty or missing payload starts nothing.
        if (!TextUtils.isEmpty(payload)) {
            startActivity(new Intent(this, PendingIntentHandleActivity.class)
                    .putExtra("key_pendingintent_service_action", action)
                    .putExtra("key_pendingintent_service_intent", payload));
        }
    }

    /** A real change reloads the hub's tabs and lists for the new game (a hub without a view loads when it gets one). */
    private void changeGame(int gameId) {
        // Ids of zero or less, and the game already current, leave the account untouched. A stored
        // 0 therefore only refreshes the label.
        if (gameId > 0 && gameId != AccountMgr.getInstance().getCurrentGameId()) {
            AccountMgr.getInstance().setCurrentGameId(gameId);
            if (mHub != null && mHub.getView() != null) {
                mHub.updateView();
            }
        }
        // Runs on every call, even when nothing changed.
        mGameText.setText("当前游戏: " + AccountMgr.getInstance().getCurrentGameId());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(mChangeGameReceiver);
        super.onDestroy();
    }
}
