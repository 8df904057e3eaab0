// Stand-in for the host IDE's panel: a JPanel (flow layout by default) with self-typed helpers.
package com.intellij.ui.components

import java.awt.FlowLayout
import java.awt.LayoutManager
import javax.swing.JPanel

open class JBPanel<T : JBPanel<T>> @JvmOverloads constructor(layout: LayoutManager? = FlowLayout(), isDoubleBuffered: Boolean = true) :
  JPanel(layout, isDoubleBuffered) {
  @Suppress("UNCHECKED_CAST")
  fun andTransparent(): T = apply { isOpaque = false } as T

  @Suppress("UNCHECKED_CAST")
  fun andOpaque(): T = apply { isOpaque = true } as T
}
