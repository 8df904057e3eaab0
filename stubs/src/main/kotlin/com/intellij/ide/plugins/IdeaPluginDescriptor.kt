// Stand-in for the host IDE's description of a plug-in.
package com.intellij.ide.plugins

interface IdeaPluginDescriptor {
  val pluginId: String
}
