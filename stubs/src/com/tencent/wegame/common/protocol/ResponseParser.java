// Replacement of the wegame common response parser: decodes a reply with Wire, checks its result/err_msg fields and fills the result.
package com.tencent.wegame.common.protocol;

import com.squareup.wire.Message;
import com.tencent.common.log.TLog;

import okio.ByteString;

public class ResponseParser {

    public interface ResultFiller<R, T> {
        void fill(R rsp, T result);
    }

    public static <R extends Message, T extends ProtocolResult> T parse(byte[] payload, Class<R> rspClass, Class<T> resultClass, ResultFiller<R, T> filler) {
        T result;
        try {
            result = resultClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        String failed = rspClass.getSimpleName() + " Srv Failed";
        try {
            R rsp = WireHelper.get().parseFrom(payload, rspClass);
            Integer code = rsp == null ? null : (Integer) rspClass.getField("result").get(rsp);
            if (code == null) {
                result.resultCode = -4;
                result.errMsg = failed;
                TLog.e("ResponseParser", failed);
                return result;
            }
            result.resultCode = code;
            if (code != 0) {
                ByteString errMsg = (ByteString) rspClass.getField("err_msg").get(rsp);
                result.errMsg = errMsg != null ? errMsg.utf8() : failed;
                return result;
            }
            filler.fill(rsp, result);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        return result;
    }
}
