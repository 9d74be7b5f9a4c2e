/*
 * Record linking one role to one circle with the membership type, filled from JSON by parse.
 */
package com.tencent.gamehelper.model;

import org.json.JSONObject;

/**
 * A role's membership of a circle: type 11 joined, 12 virtual.
 */
public class CircleShip {
    public long f_circleId;
    public long f_roleId;
    public int f_type;

    public static CircleShip parse(JSONObject json) {
        CircleShip ship = new CircleShip();
        ship.f_circleId = json.optLong("circleId");
        ship.f_roleId = json.optLong("roleId");
        // A missing key reads as 0, so an absent type is neither 11 nor 12.
        ship.f_type = json.optInt("type");
        return ship;
    }
}
