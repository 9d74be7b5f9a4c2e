package com.tencent.gamehelper;

/**
 * The app's primary service for the wegame modules (registered in ServiceCenter).
 */
class PrimaryModuleService {
}
