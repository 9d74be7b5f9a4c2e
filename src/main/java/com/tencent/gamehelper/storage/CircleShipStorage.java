/*
 * Stores circle memberships matched by circle and role together and posts the CIRCLESHIP events
 * for notified changes; replaceByRole swaps one role's whole set.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.CircleShip;

import java.util.List;

public class CircleShipStorage extends BaseStorage<CircleShip> {

    private static final CircleShipStorage sInstance = new CircleShipStorage();

    private CircleShipStorage() {
        super(CircleShip.class, "f_circleId", "f_roleId");
        setEvents(EventId.ON_STG_CIRCLESHIP_ADD, EventId.ON_STG_CIRCLESHIP_MOD, EventId.ON_STG_CIRCLESHIP_DEL);
    }

    public static CircleShipStorage getInstance() {
        return sInstance;
    }

    public List<CircleShip> getShipsByRole(long roleId) {
        return query("f_roleId = ?", String.valueOf(roleId));
    }

    /**
     * The role's stored memberships become exactly the given ones; one ON_STG_CIRCLESHIP_MOD follows.
     */
    public void replaceByRole(long roleId, List<CircleShip> ships) {
        // Old rows are removed silently, so listeners see only the single MOD event with the new
        // list, even when that list is empty.
        delList(getShipsByRole(roleId), false);
        addOrUpdateList(ships);
    }
}
