package com.tencent.gamehelper;

/**
 * The app's secondary service for the wegame modules (registered in ServiceCenter).
 */
class SecondaryModuleService {
}
