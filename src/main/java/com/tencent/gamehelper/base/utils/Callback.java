/*
 * Callers and receivers must agree on the number, order and types of params, since nothing checks
 * them.
 */
package com.tencent.gamehelper.base.utils;

public interface Callback {
    void callback(Object... params);
}
