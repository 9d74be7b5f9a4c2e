/*
 * Plain storage record of one game: id, name and group-chat flag.
 */
package com.tencent.gamehelper.model;

/**
 * A game of the user's game list (GameStorage).
 */
public class GameItem {
    public int f_gameId;
    public String f_gameName;
    /** the game has group chat */
    public boolean f_chat;
}
