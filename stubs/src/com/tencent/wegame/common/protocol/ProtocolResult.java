// Replacement of the wegame common protocol result: 0 is success, -4 a reply that doesn't decode, -1 until a reply is read.
package com.tencent.wegame.common.protocol;

public class ProtocolResult {
    public int resultCode = -1;
    public String errMsg;
}
