package com.tencent.gamehelper.ui.moment.msgcenter;

/**
 * Shared by the sections of one feed view; the sections given here start no feed action through it.
 */
public class MomentMsgHelper {
}
