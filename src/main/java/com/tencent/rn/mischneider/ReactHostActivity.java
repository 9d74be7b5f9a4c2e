/*
 * Implemented by a screen to take named JS events with parameters.
 */
package com.tencent.rn.mischneider;

import com.facebook.react.bridge.ReadableMap;

public interface ReactHostActivity {
    void handleJsEvent(String eventName, ReadableMap param);
}
