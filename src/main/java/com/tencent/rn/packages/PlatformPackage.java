package com.tencent.rn.packages;

import com.facebook.react.ReactPackage;

/**
 * Platform modules for JS; with no JS runtime it registers none.
 */
public class PlatformPackage implements ReactPackage {
}
