/*
 * Single-method interface. Unlike the int of VersionProvider, its text names the database itself.
 */
package com.tencent.gamehelper.bibledb;

/**
 * The version string that names the default database.
 */
public interface VersionSource {
    String getVersion();
}
