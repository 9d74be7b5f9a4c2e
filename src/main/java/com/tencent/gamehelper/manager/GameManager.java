/*
 * Reads the user's game list from GameStorage, either one game by id or every stored game.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.GameStorage;

import java.util.List;

/**
 * Reads the user's stored game list.
 */
public class GameManager {

    private static final GameManager sInstance = new GameManager();

    public static GameManager getInstance() {
        return sInstance;
    }

    /**
     * Null for a game not in the list.
     */
    public GameItem getGameItemById(int gameId) {
        return GameStorage.getInstance().getItemByGameId(gameId);
    }

    public List<GameItem> getSelectedGameList() {
        // A null selection means no filter, so every stored game is returned.
        return GameStorage.getInstance().query(null);
    }
}
