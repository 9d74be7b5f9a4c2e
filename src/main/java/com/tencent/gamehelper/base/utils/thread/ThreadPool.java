/*
 * All background work shares one static executor. The UI methods go through ThreadUtils and its
 * main handler.
 */
package com.tencent.gamehelper.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background threads.
 */
public class ThreadPool {

    public enum Priority { LOW, NORMAL, HIGH }

    /**
     * A cached pool starts a new thread whenever all threads are busy, so tasks are never queued;
     * idle threads end after 60 seconds.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void execute(Runnable runnable, Priority priority) {
        sExecutor.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    /**
     * The delayed form always posts, even when called from the main thread.
     */
    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        ThreadUtils.getMainHandler().postDelayed(runnable, delayMillis);
    }
}
