// Stand-in for React Native's ReactApplication (the RN runtime can't run on a JVM).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
