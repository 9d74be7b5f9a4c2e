package com.tencent.gamehelper.netscene;

/**
 * 来自 JS 页面的请求，SceneCenter 为它发送 1-3 开头的 Gh-Header
 */
public abstract class JsEncryptScene extends BaseNetScene {
}
