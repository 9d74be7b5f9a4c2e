// Replacement of the wegame common Wire helper: one Wire decoder; a payload that is missing or doesn't decode gives null.
package com.tencent.wegame.common.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

public class WireHelper {
    private static final WireHelper sInstance = new WireHelper();
    private final Wire wire = new Wire();

    public static WireHelper get() {
        return sInstance;
    }

    public <T extends Message> T parseFrom(byte[] data, Class<T> cls) {
        if (data == null) {
            return null;
        }
        try {
            return wire.parseFrom(data, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
