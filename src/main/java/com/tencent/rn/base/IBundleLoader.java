/*
 * Implemented by anything that can supply a BaseBundleLoader.
 */
package com.tencent.rn.base;

public interface IBundleLoader {
    BaseBundleLoader getBundleLoader();
}
