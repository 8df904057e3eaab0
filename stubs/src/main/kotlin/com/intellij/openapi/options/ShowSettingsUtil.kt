// Stand-in for the host IDE's settings dialogs: shows a page's component in a Swing dialog, or names the pages
// when headless.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

open class ShowSettingsUtil {
  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    if (GraphicsEnvironment.isHeadless()) {
      println("Settings page: ${configurable.getDisplayName()}")
      return false
    }
    val component = configurable.createComponent()
    val answer = JOptionPane.showConfirmDialog(null, component, configurable.getDisplayName(), JOptionPane.OK_CANCEL_OPTION)
    if (answer == JOptionPane.OK_OPTION && configurable.isModified()) configurable.apply()
    return answer == JOptionPane.OK_OPTION
  }

  open fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    println("Settings: " + groups.joinToString { group -> group.displayName + group.configurables.map { it.getDisplayName() } })
  }

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
