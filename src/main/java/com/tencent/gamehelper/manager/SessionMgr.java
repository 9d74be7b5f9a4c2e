/*
 * Holds one instance created when the class loads, with no state or further behaviour.
 */
package com.tencent.gamehelper.manager;

/**
 * Created at start by MainApplication; nothing in the app calls more of it.
 */
public class SessionMgr {

    private static final SessionMgr sInstance = new SessionMgr();

    public static SessionMgr getInstance() {
        return sInstance;
    }
}
