/*
 * Stores MsgInfo rows keyed by the local f_msgId; updateByMsgId saves a message without posting
 * any event.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.MsgInfo;

public class MsgStorage extends BaseStorage<MsgInfo> {

    private static final MsgStorage sInstance = new MsgStorage();

    private MsgStorage() {
        super(MsgInfo.class, "f_msgId");
    }

    public static MsgStorage getInstance() {
        return sInstance;
    }

    /**
     * Writes all fields of the message into the row of its local id f_msgId.
     */
    public void updateByMsgId(MsgInfo msg) {
        // notify is false here, and this storage sets no events anyway.
        addOrUpdate(msg, false);
    }
}
