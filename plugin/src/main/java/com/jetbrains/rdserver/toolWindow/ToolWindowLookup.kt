@file:JvmName("ToolWindowLookup")
package com.jetbrains.rdserver.toolWindow

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode

/** Decides how one tool window is shown to a client session (`com.jetbrains.rdserver.toolWindowViewModelExtractor`). */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode

  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.jetbrains.rdserver.toolWindowViewModelExtractor")
  }
}

internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id, session) }

/** The factory of the tool window that plugin.xml registers under [id] (`com.intellij.toolWindow`). */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  PluginDescriptors.extensions("com.intellij.toolWindow").firstOrNull { it["id"] == id }
    ?.let { PluginDescriptors.instantiate<ToolWindowFactory>(it["factoryClass"]!!) }
