// Stand-in for react-native-view-shot's RNViewShotPackage (an RN plug-in served only through npm).
package fr.greweb.reactnativeviewshot;

import com.facebook.react.ReactPackage;

/**
 * Unlike the library's package, which creates its view-shot native module, this one declares no
 * methods of its own.
 */
public class RNViewShotPackage implements ReactPackage {
}
