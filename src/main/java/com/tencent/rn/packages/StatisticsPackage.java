package com.tencent.rn.packages;

import com.facebook.react.ReactPackage;

/**
 * Statistics modules for JS; with no JS runtime it registers none.
 */
public class StatisticsPackage implements ReactPackage {
}
