// Stand-in for the host IDE's list-cell-renderer DSL: one row being rendered, which its content fills with text.
package com.intellij.ui.dsl.listCellRenderer

interface LcrRow<T> {
  val list: javax.swing.JList<out T>
  val value: T
  val index: Int
  val selected: Boolean

  fun text(text: String)
}
