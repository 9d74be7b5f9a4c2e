// Stand-in for the MTA tracking SDK's debug modes.
package com.tencent.mta.track;

public enum DebugMode {
    DEBUG_OFF
}
