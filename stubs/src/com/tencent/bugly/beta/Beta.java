// Stand-in for the Bugly upgrade SDK: no hot fix to install.
package com.tencent.bugly.beta;

public class Beta {

    public static void installTinker() {
    }
}
