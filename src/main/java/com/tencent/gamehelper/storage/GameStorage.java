/*
 * Stores GameItem rows keyed by f_gameId and returns the first row for a game id, or null when
 * none is stored.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.GameItem;

public class GameStorage extends BaseStorage<GameItem> {

    private static final GameStorage sInstance = new GameStorage();

    private GameStorage() {
        super(GameItem.class, "f_gameId");
    }

    public static GameStorage getInstance() {
        return sInstance;
    }

    public GameItem getItemByGameId(int gameId) {
        return first("f_gameId=?", "" + gameId);
    }
}
