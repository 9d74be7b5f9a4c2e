/*
 * Sign-in activity with no behaviour here beyond BaseActivity.
 */
package com.tencent.gamehelper.ui.login;

import com.tencent.gamehelper.BaseActivity;

public class LoginActivity extends BaseActivity {
}
