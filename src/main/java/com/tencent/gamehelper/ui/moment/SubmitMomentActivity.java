/*
 * Shows one EditText, hinted with moment_submit_hint, as the activity's whole content.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.widget.EditText;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;

/**
 * The moment editor.
 */
public class SubmitMomentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor is built in code, so no layout file is inflated.
        EditText view = new EditText(this);
        view.setHint(R.string.moment_submit_hint);
        setContentView(view);
    }
}
