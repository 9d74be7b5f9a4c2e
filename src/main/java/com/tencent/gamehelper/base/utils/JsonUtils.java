/*
 * Small parsing helpers that return 0 instead of throwing.
 */
package com.tencent.gamehelper.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.json.JSONObject;

public class JsonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    /**
     * null、空串或不是数字时返回 0
     */
    public static long toLong(String value) {
        try {
            // Surrounding spaces are allowed. Out-of-range text such as 9223372036854775808 also
            // gives 0.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 读完整个流（UTF-8），不关闭流
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The bytes are decoded only once, at the end, so a UTF-8 character split between reads
        // stays intact.
        return out.toString("UTF-8");
    }

    /**
     * json 为 null 或没有该键时返回 0；数字字符串也能读出
     */
    public static long getLong(JSONObject json, String key) {
        // A value that is not a number also gives 0.
        return json == null ? 0 : json.optLong(key);
    }
}
