// Replacement of the internal UI library's FragmentStatePagerAdapterEx: the support library's fragment state pager adapter.
package com.tencent.base.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class FragmentStatePagerAdapterEx extends FragmentStatePagerAdapter {
    public FragmentStatePagerAdapterEx(FragmentManager fm) {
        super(fm);
    }
}
