// Stand-in for Tinker's runtime exception (thrown when hot fix is off).
package com.tencent.tinker.loader;

public class TinkerRuntimeException extends RuntimeException {
}
