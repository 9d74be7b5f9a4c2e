// Stand-in for SoLoader: the real soloader 0.5.1 aar fails under Robolectric (ApplicationSoSource NPE, no native library dir), and no native library is loaded here.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
