// Replacement of the wegame common protocol base: the hooks a protocol overrides (no line of the app sends a protocol, so it has no transport).
package com.tencent.wegame.common.protocol;

public abstract class BaseProtocol {

    protected abstract byte[] encodeRequest(Object param);

    protected abstract ProtocolResult decodeResponse(byte[] payload);

    protected abstract int getCmd();

    protected abstract int getSubCmd();

    /** Any param is accepted unless a protocol says otherwise. */
    protected boolean checkParam(Object param) {
        return true;
    }

    /** "<cmd>_<sub>_<param>": a protocol without its own key is cached per param text. */
    public String getCacheKey(Object param) {
        return getCmd() + "_" + getSubCmd() + "_" + param;
    }
}
