// Replacement of the common UI library's CommonDialog: a Dialog with window width, gravity and dim setters.
package com.tencent.wegame.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public void setWidth(int width) {
        getWindow().getAttributes().width = width;
    }

    public void setGravity(int gravity) {
        getWindow().getAttributes().gravity = gravity;
    }

    public void setDimAcount(float amount) {
        getWindow().getAttributes().dimAmount = amount;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
