/*
 * Looks up the current React context through the provider and emits the named event on the JS
 * device event emitter. If either the manager or its context is null, the event is dropped rather
 * than queued.
 */
package com.tencent.rn.mischneider;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends an event with its map to JS through the provider's current React context; dropped while there is none.
 */
public class ReactEventEmitter {
    public static void emit(ReactInstanceProvider provider, Context context, String eventName, WritableMap params) {
        ReactInstanceManager manager = provider.getReactInstanceManager();
        // The context is null until the instance manager has finished creating it, for example
        // while createReactContextInBackground is still running.
        ReactContext reactContext = manager != null ? manager.getCurrentReactContext() : null;
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }
}
