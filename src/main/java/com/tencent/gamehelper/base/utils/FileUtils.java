/*
 * init picks the root once, the external app files folder or else the internal one. Every path
 * getter builds on that root, so init must come before any of them. createDirs makes the log,
 * image cache and cache folders.
 */
package com.tencent.gamehelper.base.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's folders: logs, image cache, cache.
 */
public class FileUtils {

    private static File sRoot;

    public static void init(Context context) {
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable.
        sRoot = external != null ? external : context.getFilesDir();
    }

    public static void createDirs() {
        new File(getLogDir()).mkdirs();
        new File(getImageCacheDir()).mkdirs();
        new File(getCacheDirPath()).mkdirs();
    }

    public static String getLogDir() {
        return new File(sRoot, "log").getPath();
    }

    public static String getImageCacheDir() {
        return new File(getCacheDirPath(), "image").getPath();
    }

    public static String getCacheDirPath() {
        return new File(sRoot, "cache").getPath();
    }
}
