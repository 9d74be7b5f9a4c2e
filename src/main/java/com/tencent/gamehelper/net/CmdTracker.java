/*
 * Static slot for the command being sent; it is volatile so every thread sees the latest write.
 */
package com.tencent.gamehelper.net;

/**
 * 记录正在发送的命令（已归一化）
 */
public class CmdTracker {
    private static volatile String currentCmd;

    public static void setCurrentCmd(String cmd) {
        currentCmd = cmd;
    }

    public static String getCurrentCmd() {
        return currentCmd;
    }
}
