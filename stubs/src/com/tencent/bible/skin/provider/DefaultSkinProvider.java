// Replacement of the bible default skin provider: the app's own resources.
package com.tencent.bible.skin.provider;

public class DefaultSkinProvider {
}
