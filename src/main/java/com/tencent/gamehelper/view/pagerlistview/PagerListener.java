/*
 * A paging list calls these methods on its listener, such as OnRefreshListener, whose empty
 * methods a subclass may override.
 */
package com.tencent.gamehelper.view.pagerlistview;

/**
 * Told by a paging list about its loads.
 */
public interface PagerListener {
    /**
     * The user pulled the list down.
     */
    void onRefresh();

    /**
     * A load of the first page finished; bPullDown when the user asked for it.
     */
    void onRefresh(boolean bPullDown);

    void onLoadComplete(boolean isEmpty);
}
