/*
 * eventProc runs on whichever thread EventCenter dispatches on.
 */
package com.tencent.gamehelper.event;

public interface EventListener {
    void eventProc(EventId id, Object param);
}
