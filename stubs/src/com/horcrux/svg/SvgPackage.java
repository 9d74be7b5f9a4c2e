// Stand-in for react-native-svg's SvgPackage (an RN plug-in served only through npm).
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {
}
