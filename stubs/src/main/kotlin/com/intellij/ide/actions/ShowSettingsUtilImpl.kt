// Stand-in for the host IDE's settings-page collection: the configurables that plugin.xml registers.
package com.intellij.ide.actions

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic
  fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
    val tags = listOfNotNull("com.intellij.projectConfigurable", if (withIdeSettings) "com.intellij.applicationConfigurable" else null)
    val pages = tags.flatMap { PluginDescriptors.extensions(it) }.map {
      PluginDescriptors.instantiate<Configurable>(it["instance"]!!, *listOfNotNull(project).toTypedArray())
    }
    return arrayOf(object : ConfigurableGroup {
      override fun getDisplayName(): String = "Settings"
      override fun getConfigurables(): Array<Configurable> = pages.toTypedArray()
    })
  }
}
