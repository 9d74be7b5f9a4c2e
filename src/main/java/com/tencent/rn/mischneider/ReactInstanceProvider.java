/*
 * Supplies the instance manager for ReactEventEmitter, which tolerates null.
 */
package com.tencent.rn.mischneider;

import com.facebook.react.ReactInstanceManager;

public interface ReactInstanceProvider {
    ReactInstanceManager getReactInstanceManager();
}
