// Replacement of the wegame common ByteString helper: UTF-8 both ways; a missing ByteString reads as "".
package com.tencent.wegame.common.util;

import okio.ByteString;

public class ByteStringUtils {

    public static String asString(ByteString bytes) {
        return bytes == null ? "" : bytes.utf8();
    }

    public static ByteString asByteString(String text) {
        return text == null ? null : ByteString.encodeUtf8(text);
    }
}
