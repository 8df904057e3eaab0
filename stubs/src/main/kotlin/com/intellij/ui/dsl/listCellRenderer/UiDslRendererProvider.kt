// Stand-in for the host IDE's service that builds list-cell renderers from the renderer DSL.
package com.intellij.ui.dsl.listCellRenderer

import com.intellij.openapi.components.service
import javax.swing.ListCellRenderer

interface UiDslRendererProvider {
  fun <T : Any> getLcrRenderer(renderContent: (LcrRow<T>.() -> Unit)): ListCellRenderer<T>

  companion object {
    @JvmStatic
    fun getInstance(): UiDslRendererProvider = service()
  }
}
