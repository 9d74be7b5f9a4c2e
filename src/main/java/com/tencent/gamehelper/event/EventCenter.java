/*
 * Listeners are kept per EventId. register and unregister change the lists under the instance
 * lock, while dispatch reads them without it.
 */
package com.tencent.gamehelper.event;

import com.tencent.gamehelper.global.AppContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide event bus. sendEvent calls the listeners on the caller's thread; post calls
 * them later on the main thread.
 */
public class EventCenter {

    private static final EventCenter sInstance = new EventCenter();
    /**
     * Copy-on-write lists let dispatch iterate a snapshot. A listener may register or unregister
     * during an event without disturbing the loop, and the change applies from the next event.
     */
    private final Map<EventId, List<EventListener>> listeners = new ConcurrentHashMap<>();

    public static EventCenter getInstance() {
        return sInstance;
    }

    /**
     * The lock keeps two first registrations for an id from making separate lists. A listener
     * already in the list is not added twice.
     */
    public synchronized void register(EventId id, EventListener listener) {
        List<EventListener> list = listeners.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(id, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(EventId id, EventListener listener) {
        List<EventListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendEvent(EventId id, Object param) {
        List<EventListener> list = listeners.get(id);
        if (list != null) {
            for (EventListener listener : list) {
                // A listener that throws stops the remaining listeners, and the exception reaches
                // the sender.
                listener.eventProc(id, param);
            }
        }
    }

    public void post(final EventId id, final Object param) {
        AppContext.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                sendEvent(id, param);
            }
        });
    }
}
