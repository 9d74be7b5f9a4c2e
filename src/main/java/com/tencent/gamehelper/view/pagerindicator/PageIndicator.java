/*
 * HomeTabPageIndicator implements this; callers invoke notifyDataSetChanged after the adapter's
 * pages change.
 */
package com.tencent.gamehelper.view.pagerindicator;

/**
 * A tab strip of a pager; it rebuilds its tabs from the pager's adapter.
 */
public interface PageIndicator {
    void notifyDataSetChanged();
}
