// Stand-in for the first qqx5 game plug-in's init.
package com.qqx5.supportjar;

import android.content.Context;

public class LogicHelper {

    public static void initX5APP(Context context) {
    }
}
