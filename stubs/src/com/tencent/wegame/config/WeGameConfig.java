// Replacement of the wegame config values.
package com.tencent.wegame.config;

public class WeGameConfig {
    public static String emptyValue;
    public static String firstValue;
    public static String secondValue;
}
