/*
 * HomeTabPageIndicator asks for this once per tab while rebuilding, when its adapter implements
 * it.
 */
package com.tencent.gamehelper.view.pagerindicator;

/**
 * Implemented by a pager adapter that gives a tab an icon (0 = none).
 */
public interface PageIndicatorCallback {
    int getTabIconRes(int position);
}
