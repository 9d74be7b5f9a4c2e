// Replacement of the skin switcher: only the default skin.
package com.tencent.skin;

import android.content.Context;

public class SkinManager {

    private static final SkinManager sInstance = new SkinManager();

    public static SkinManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }

    public void resetSkin(Context context) {
    }

    /**
     * The default skin maps no slot to a resource: 0.
     */
    public int getSkinResourceId(int slot, Context context) {
        return 0;
    }
}
