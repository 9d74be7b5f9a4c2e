package com.tencent.gamehelper.model;

/**
 * A description row of the circle list (type 3, 4, 5 or 6).
 */
public class CircleDescItem {
    public int type;
}
