package com.tencent.rn;

import com.facebook.react.modules.network.NetworkingModule;

/**
 * React Native's network data handler; data passes through unchanged.
 */
public class ReactDataHandler implements NetworkingModule.DataHandler {
}
