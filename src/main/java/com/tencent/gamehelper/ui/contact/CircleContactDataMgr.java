/*
 * Turns a role's stored circle memberships into ordered contact categories. Callers set the role
 * and user id, call load, then read getCategories. Before the first load that getter returns null.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.CircleShipStorage;
import com.tencent.gamehelper.storage.CircleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the circle categories of a role from the stored circles and memberships: joined (11)
 * first, then the other circles of the role's game (7), then virtual (12), the order in which
 * CircleContactFragment puts its headers.
 */
public class CircleContactDataMgr {
    private Role role;
    private long userId;
    private List<ContactCategory> categories;

    public void setRole(Role role) {
        this.role = role;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void load() {
        List<ContactCategory> result = new ArrayList<>();
        // With no role, or a user id of zero or less, the result is an empty list, not null.
        if (role != null && userId > 0) {
            Map<Long, Integer> shipTypes = new HashMap<>();
            for (CircleShip ship : CircleShipStorage.getInstance().getShipsByRole(role.f_roleId)) {
                // If one circle has several ships, the last one read wins.
                shipTypes.put(ship.f_circleId, ship.f_type);
            }
            List<Circle> circles = CircleStorage.getInstance().getCirclesByGame(role.f_gameId);
            // The circles are walked once per type, so categories come out grouped by type while
            // keeping the stored circle order inside each group.
            for (int type : new int[]{11, 7, 12}) {
                for (Circle circle : circles) {
                    Integer shipType = shipTypes.get(circle.f_circleId);
                    // A circle with no ship counts as type 7. Example: ships A=11, C=12, D=5 and
                    // circle B without a ship yield A(11), B(7), C(12); D matches no pass and is
                    // left out.
                    if ((shipType != null ? shipType : 7) == type) {
                        ContactCategory category = new ContactCategory();
                        category.type = type;
                        category.name = circle.f_name;
                        result.add(category);
                    }
                }
            }
        }
        // Replaced in one assignment, so readers see either the old list or the complete new one.
        categories = result;
    }

    public List<ContactCategory> getCategories() {
        return categories;
    }
}
