// Stand-in for the host IDE's application starter extension (`com.intellij.appStarter` in plugin.xml).
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.ide.plugins.PluginDescriptors

interface ApplicationStarter {
  /** 1: not modal, 2: any modality, 3: no EDT needed. */
  val requiredModality: Int get() = NOT_IN_EDT

  val isHeadless: Boolean get() = true

  fun premain(args: List<String>) {}

  fun main(args: List<String>)

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not process external command lines")

  companion object {
    const val NON_MODAL: Int = 1
    const val ANY_MODALITY: Int = 2
    const val NOT_IN_EDT: Int = 3

    /** Finds the starter that plugin.xml registers under [id] and creates it, as the host does. */
    @JvmStatic
    fun findStarter(id: String): ApplicationStarter? =
      PluginDescriptors.extensions("com.intellij.appStarter").firstOrNull { it["id"] == id }
        ?.let { PluginDescriptors.instantiate<ApplicationStarter>(it["implementation"]!!) }
  }
}
