/*
 * An activity with an empty body, so every behaviour comes from BaseActivity.
 */
package com.tencent.gamehelper.ui.account;

import com.tencent.gamehelper.BaseActivity;

public class AccountManageActivity2 extends BaseActivity {
}
