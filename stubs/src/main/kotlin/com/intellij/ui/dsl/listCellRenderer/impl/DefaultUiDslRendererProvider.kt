// Stand-in for the host IDE's default renderer builder: a row's texts, joined, in a Swing label.
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.UiDslRendererProvider
import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider : UiDslRendererProvider {
  override fun <T : Any> getLcrRenderer(renderContent: (LcrRow<T>.() -> Unit)): ListCellRenderer<T> =
    ListCellRenderer { list, value, index, selected, _ ->
      val texts = ArrayList<String>()
      val row = object : LcrRow<T> {
        override val list: JList<out T> = list
        override val value: T = value
        override val index: Int = index
        override val selected: Boolean = selected
        override fun text(text: String) {
          texts.add(text)
        }
      }
      row.renderContent()
      JLabel(texts.joinToString(" ")) as Component
    }
}
