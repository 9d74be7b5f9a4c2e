/*
 * Holds the parameters of one moment list, shared by the adapter, its scenes and the row views.
 * init records whose list and which scene it is and takes the current game from AccountMgr.
 * setListener attaches the callback and list view.
 */
package com.tencent.gamehelper.ui.moment;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.moment.callback.MomentListCallback;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;

/**
 * The query of one moment list: whose moments, from where, of which kind.
 */
public class ContextWrapper {
    public long friendUserId;
    public int scene;
    /**
     * 1 own moments, 2 another user's, 3 detail page, 5 friends' timeline
     */
    public int sourceType;
    public int gameId;
    /**
     * 1 essence only, 0 all
     */
    public int essence;
    /**
     * true while the list is being scrolled
     */
    public boolean listScroll;
    public MomentListCallback callback;
    public FeedPageListView listView;

    /**
     * Leaves essence, listScroll and the listener as they were.
     */
    public void init(long friendUserId, int scene, int sourceType) {
        this.friendUserId = friendUserId;
        this.scene = scene;
        this.sourceType = sourceType;
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        // The game is captured once at init; later game changes do not reach an existing wrapper.
        // Without a current game the id is 0.
        gameId = game != null ? game.f_gameId : 0;
    }

    public void setListener(MomentListCallback callback, FeedPageListView listView) {
        this.callback = callback;
        this.listView = listView;
    }
}
