package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

/** Renders a list row for a remote client: the row's texts in one plain label that the client can show. */
internal class BeUIDslListRowRenderer<T : Any>(private val renderContent: (LcrRow<T>.() -> Unit)) : ListCellRenderer<T> {
  override fun getListCellRendererComponent(list: JList<out T>, value: T, index: Int, isSelected: Boolean,
                                            cellHasFocus: Boolean): Component {
    val texts = ArrayList<String>()
    val row = object : LcrRow<T> {
      override val list: JList<out T> = list
      override val value: T = value
      override val index: Int = index
      override val selected: Boolean = isSelected
      override fun text(text: String) {
        texts.add(text)
      }
    }
    row.renderContent()
    return JLabel(texts.joinToString(" "))
  }
}
