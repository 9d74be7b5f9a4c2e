// Replacement of the plug-in manager's game-process context holder.
package com.tencent.game.pluginmanager;

public class PluginContext {
}
