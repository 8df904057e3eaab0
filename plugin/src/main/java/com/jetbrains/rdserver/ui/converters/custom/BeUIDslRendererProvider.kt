/*
 * Picks the list cell renderer for UI DSL rows: BeUIDslListRowRenderer when the current client id
 * is not the local one, otherwise the default provider's renderer.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

internal class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {
  override fun <T : Any> getLcrRenderer(renderContent: (LcrRow<T>.() -> Unit)): ListCellRenderer<T> {
    if (isApplicable()) {
      return BeUIDslListRowRenderer(renderContent)
    } else {
      return super.getLcrRenderer(renderContent)
    }
  }

  private fun isApplicable(): Boolean {
    // Checked on every call, so the choice follows whichever client is current when the renderer
    // is requested.
    return !ClientId.isCurrentlyUnderLocalId
  }
}
