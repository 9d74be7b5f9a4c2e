// Stand-in for React Native's ReactPackage: a host with no JS asks no package for modules.
package com.facebook.react;

/**
 * Unlike React Native's, declares neither createNativeModules nor createViewManagers.
 */
public interface ReactPackage {
}
