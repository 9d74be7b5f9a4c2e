/*
 * Reads the saved message folder positions back from GlobalConfig as integers.
 */
package com.tencent.gamehelper.ui.main;

import android.text.TextUtils;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.global.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class MsgFolderSetActivity extends BaseActivity {

    public static final String KEY_FOLDER_LIST = "msg_folder_list";

    /**
     * The message folder positions kept as "1,2,..."; null when never set.
     */
    public static List<Integer> getFolderList() {
        String saved = GlobalConfig.getInstance().getString(KEY_FOLDER_LIST);
        // Both a missing value and an empty string give null, not an empty list.
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        List<Integer> positions = new ArrayList<Integer>();
        // Parts are trimmed, so "1, 3" gives [1, 3]. A part that is not a number, as in "1,,3",
        // throws NumberFormatException.
        for (String s : saved.split(",")) {
            positions.add(Integer.valueOf(s.trim()));
        }
        return positions;
    }
}
