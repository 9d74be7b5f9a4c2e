/*
 * Holds one instance created when the class loads; it has no state or other methods.
 */
package com.tencent.gamehelper.manager;

/**
 * Created at start by MainApplication; nothing in the app calls more of it.
 */
public class MessageTipManager {

    private static final MessageTipManager sInstance = new MessageTipManager();

    public static MessageTipManager getInstance() {
        return sInstance;
    }
}
