// Stand-in for the host IDE's Plugins settings page: the stand-in host installs no plug-ins, and says so.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JLabel

class PluginManagerConfigurable : Configurable {
  override fun getDisplayName(): String = "Plugins"
  override fun createComponent(): JComponent = JLabel("The host stand-in installs no plug-ins")
  override fun isModified(): Boolean = false
  override fun apply() {}
}
