// Stand-in for the IM SDK manager.
package com.tencent.im;

public class ImManager {

    private static final ImManager sInstance = new ImManager();

    public static ImManager getInstance() {
        return sInstance;
    }

    public void release() {
    }
}
