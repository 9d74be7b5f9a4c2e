// Stand-in for the MID device-id service: no device id here.
package com.tencent.mid.api;

import android.content.Context;

public class MidService {

    public static String getMid(Context context) {
        return "";
    }
}
