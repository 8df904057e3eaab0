// Stand-in for the host IDE's list: a JList whose items too wide for it may be shown expanded in a tooltip.
package com.intellij.ui.components

import javax.swing.JList
import javax.swing.ListModel

open class JBList<E>(model: ListModel<E>) : JList<E>(model) {
  private var expandableItems = false

  fun setExpandableItemsEnabled(enabled: Boolean) {
    expandableItems = enabled
  }

  override fun getToolTipText(event: java.awt.event.MouseEvent): String? {
    if (!expandableItems) return super.getToolTipText(event)
    val index = locationToIndex(event.point)
    return if (index < 0) null else model.getElementAt(index)?.toString()
  }
}
