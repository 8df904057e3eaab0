// Stand-in for the host IDE's registration of how one tool window is shown to clients
// (`com.intellij.toolWindowExtractor id="…" mode="…"` in plugin.xml).
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName

class ToolWindowExtractorEP(val id: String, val mode: ToolWindowExtractorMode) {
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractor") {
      ToolWindowExtractorEP(it["id"]!!, ToolWindowExtractorMode.valueOf(it["mode"]!!))
    }
  }
}
