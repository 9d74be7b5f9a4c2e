/*
 * An owner creates one of these, registers through it, and calls unregisterAll when done.
 */
package com.tencent.gamehelper.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers with EventCenter on behalf of one owner and remembers the registrations, so that
 * unregisterAll removes exactly those.
 */
public class EventCenter2 {

    private final List<Object[]> registrations = new ArrayList<>();

    public synchronized void register(EventId id, EventListener listener) {
        EventCenter.getInstance().register(id, listener);
        // Duplicates are recorded too, and unregistering twice is harmless. unregisterAll also
        // removes a listener that was registered directly with EventCenter under the same id.
        registrations.add(new Object[]{id, listener});
    }

    public synchronized void unregisterAll() {
        for (Object[] r : registrations) {
            EventCenter.getInstance().unregister((EventId) r[0], (EventListener) r[1]);
        }
        registrations.clear();
    }
}
