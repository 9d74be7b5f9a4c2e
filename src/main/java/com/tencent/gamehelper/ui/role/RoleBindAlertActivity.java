/*
 * Gates actions on a bound role: checkRoleBound asks AccountMgr for the current role and, when
 * there is none, starts this activity, which only shows the role_bind_alert text.
 */
package com.tencent.gamehelper.ui.role;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;

/**
 * Asks the user to bind a game role; its static checks open it when no role is bound.
 */
public class RoleBindAlertActivity extends BaseActivity {

    /**
     * True when a role is bound; otherwise opens this prompt and returns false.
     */
    public static boolean checkRoleBound(int gameId, Activity activity) {
        // The check only tests for a non-null current role; gameId only travels along as the
        // extra.
        if (AccountMgr.getInstance().getCurrentRole() != null) {
            return true;
        }
        // With a null activity nothing is shown, but false is still returned.
        if (activity != null) {
            activity.startActivity(new Intent(activity, RoleBindAlertActivity.class).putExtra("gameId", gameId));
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.role_bind_alert);
        setContentView(view);
    }
}
