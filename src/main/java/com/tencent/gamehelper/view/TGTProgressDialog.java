/*
 * show builds, shows and returns the dialog. Back and outside touches cannot cancel it, so the
 * caller must keep the returned dialog and dismiss it.
 */
package com.tencent.gamehelper.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's modal loading dialog with a message.
 */
public class TGTProgressDialog extends ProgressDialog {
    public TGTProgressDialog(Context context) {
        super(context);
    }

    public static TGTProgressDialog show(Context context, String message) {
        TGTProgressDialog dialog = new TGTProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
