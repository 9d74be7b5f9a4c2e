/*
 * Shows a dialog with the version in the title and the release notes as message. The positive
 * button opens apkUrl with ACTION_VIEW, and the negative one only dismisses. setType and setMd5
 * accept values but store nothing.
 */
package com.tencent.gamehelper.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Offers a new version; accepting hands the package address to the system to download.
 */
public class UpdateManager {

    private final Context mContext;

    /**
     * This context builds the dialog and starts the view intent, so it has to be an Activity that
     * is still showing.
     */
    public UpdateManager(Context context) {
        mContext = context;
    }

    /** 2: asked for from the settings screen */
    public void setType(int type) {
    }

    public void setMd5(String md5) {
    }

    public void showUpdate(String content, final String apkUrl, String clientVersion) {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + clientVersion)
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whatever app handles the address takes over from here.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
