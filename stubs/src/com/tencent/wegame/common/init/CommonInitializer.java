// Replacement of the wegame common library init.
package com.tencent.wegame.common.init;

import android.content.Context;

public class CommonInitializer {

    public static void init(Context context) {
    }
}
