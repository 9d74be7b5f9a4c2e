/*
 * Record of one circle, filled from a JSON object by parse.
 */
package com.tencent.gamehelper.model;

import org.json.JSONObject;

/**
 * A circle (a group of players of one game).
 */
public class Circle {
    public long f_circleId;
    public int f_gameId;
    public String f_name;

    /**
     * Uses opt getters, so a missing key gives 0 or an empty string instead of an exception.
     */
    public static Circle parse(JSONObject json) {
        Circle circle = new Circle();
        circle.f_circleId = json.optLong("circleId");
        circle.f_gameId = json.optInt("gameId");
        circle.f_name = json.optString("name");
        return circle;
    }
}
