package com.tencent.rn.network;

import com.facebook.react.modules.network.NetworkingModule;

/**
 * React Native's network proxy; requests pass through unchanged.
 */
public class DefaultRNNetProxy implements NetworkingModule.NetworkEngineProxy {
}
