/*
 * Stores circles matched by f_circleId and posts the CIRCLE events; it can also list or replace
 * the circles of one game.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.Circle;

import java.util.List;

public class CircleStorage extends BaseStorage<Circle> {

    private static final CircleStorage sInstance = new CircleStorage();

    private CircleStorage() {
        super(Circle.class, "f_circleId");
        setEvents(EventId.ON_STG_CIRCLE_ADD, EventId.ON_STG_CIRCLE_MOD, EventId.ON_STG_CIRCLE_DEL);
    }

    public static CircleStorage getInstance() {
        return sInstance;
    }

    public List<Circle> getCirclesByGame(int gameId) {
        return query("f_gameId = ?", String.valueOf(gameId));
    }

    /**
     * The game's stored circles become exactly the given ones; one ON_STG_CIRCLE_MOD follows.
     */
    public void replaceByGame(int gameId, List<Circle> circles) {
        // The silent delete comes first, so only one MOD event is posted, and it carries the new
        // list.
        delList(getCirclesByGame(gameId), false);
        addOrUpdateList(circles);
    }
}
