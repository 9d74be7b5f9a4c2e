/*
 * Lets the holders of a ContextWrapper ask the list screen to reload.
 */
package com.tencent.gamehelper.ui.moment.callback;

/**
 * The list screen, as the parts holding its ContextWrapper see it.
 */
public interface MomentListCallback {
    void refreshList();
}
