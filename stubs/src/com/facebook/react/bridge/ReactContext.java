// Stand-in for React Native's ReactContext: no JS runs, so events sent to JS are kept in order for a stand-in JS side.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    public final List<Object[]> eventsToJs = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        // Unlike React Native, ignores jsInterface and always returns this recording emitter.
        RCTDeviceEventEmitter emitter = (name, data) -> eventsToJs.add(new Object[]{name, data});
        return (T) emitter;
    }
}
