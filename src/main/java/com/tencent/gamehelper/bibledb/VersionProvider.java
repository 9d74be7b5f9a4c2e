/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package com.tencent.gamehelper.bibledb;

/**
 * The version number appended to the database file name of a debuggable build.
 */
public interface VersionProvider {
    int getVersion();
}
