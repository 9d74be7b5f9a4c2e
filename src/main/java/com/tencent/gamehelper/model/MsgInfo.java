/*
 * Plain storage record of one chat message: local and server ids, target role, type, content,
 * styling, status and creation time.
 */
package com.tencent.gamehelper.model;

/**
 * A chat message (MsgStorage); f_msgId is the local id.
 */
public class MsgInfo {
    public long f_msgId;
    public long f_svrId;
    public long f_toRoleId;
    /** 0: text */
    public int f_type;
    public String f_content;
    public String f_emojiLinks;
    /** 0: sent, 2: failed */
    public int f_status;
    public String f_style;
    public String f_globalStyle;
    public String f_extroInfo;
    public long f_createTime;
}
