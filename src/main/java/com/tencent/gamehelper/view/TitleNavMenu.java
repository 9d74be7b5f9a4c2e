/*
 * init reads the current role once and shows its name, or empty text when there is no role; a
 * later role change shows only after init is called again.
 */
package com.tencent.gamehelper.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;

/**
 * The title of the main page: the current role.
 */
public class TitleNavMenu extends TextView {
    public TitleNavMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity) {
        Role role = AccountMgr.getInstance().getCurrentRole();
        setText(role != null ? role.f_roleName : "");
    }
}
