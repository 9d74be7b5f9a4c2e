package com.tencent.gamehelper.ui.share;

/**
 * The app's share service for the wegame modules (registered in ServiceCenter).
 */
public class ShareModuleService {
}
