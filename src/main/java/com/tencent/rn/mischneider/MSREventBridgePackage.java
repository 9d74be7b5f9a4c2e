package com.tencent.rn.mischneider;

import com.facebook.react.ReactPackage;

/**
 * The event bridge's package; with no JS runtime it registers no module.
 */
public class MSREventBridgePackage implements ReactPackage {
}
