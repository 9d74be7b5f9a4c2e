/*
 * Gives empty bodies for all three PagerListener calls, so a subclass overrides only the ones it
 * needs.
 */
package com.tencent.gamehelper.view.pagerlistview;

/**
 * A PagerListener that reacts to nothing until a method is overridden.
 */
public class OnRefreshListener implements PagerListener {
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean bPullDown) {
    }

    @Override
    public void onLoadComplete(boolean isEmpty) {
    }
}
