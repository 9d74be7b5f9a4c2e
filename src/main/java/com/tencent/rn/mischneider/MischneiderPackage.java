package com.tencent.rn.mischneider;

/**
 * The event bridge's package under the name the React screen uses.
 */
public class MischneiderPackage extends MSREventBridgePackage {
}
