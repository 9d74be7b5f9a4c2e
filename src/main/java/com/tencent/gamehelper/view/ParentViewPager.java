/*
 * A plain ViewPager with only the XML constructor, so it is created by inflating a layout.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the moments hub.
 */
public class ParentViewPager extends ViewPager {
    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
