// Stand-in for the second qqx5 game plug-in's init.
package com.qqx52.supportjar;

import android.content.Context;

public class X52LogicHelper {

    public static void initX5APP(Context context) {
    }
}
