/*
 * An activity with an empty body, so every behaviour comes from BaseActivity.
 */
package com.tencent.gamehelper.ui.main;

import com.tencent.gamehelper.BaseActivity;

public class TwoDimensionCodeActivity extends BaseActivity {
}
