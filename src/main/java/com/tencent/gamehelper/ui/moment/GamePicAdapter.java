/*
 * Gives GalleryAdapter the network request for one role's game screenshots, built from the
 * wrapper's gameId and friendUserId plus the roleId held here.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;

import com.tencent.gamehelper.netscene.BaseNetScene;
import com.tencent.gamehelper.netscene.GamePicListScene;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;

/**
 * The game screenshots of one user's role; setRoleId takes effect at the next load.
 */
public class GamePicAdapter extends GalleryAdapter {
    private long roleId;

    public GamePicAdapter(Activity activity, FeedPageListView listView, ContextWrapper contextWrapper, String tipText, long roleId) {
        super(activity, listView, contextWrapper, tipText);
        this.roleId = roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    @Override
    protected BaseNetScene createNetScene(int page, long fromId) {
        // This runs for each page load, so a roleId passed to setRoleId is used from the next
        // request on; page and fromId pass through unchanged.
        return new GamePicListScene(contextWrapper.gameId, contextWrapper.friendUserId, roleId, page, fromId);
    }
}
