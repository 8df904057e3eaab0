// Stand-in for the host IDE's panel: a JPanel (flow layout by default), typed by its own class.
package com.intellij.ui.components

import java.awt.FlowLayout
import java.awt.LayoutManager
import javax.swing.JPanel

open class JBPanel<T : JBPanel<T>> @JvmOverloads constructor(layout: LayoutManager? = FlowLayout(), isDoubleBuffered: Boolean = true) :
  JPanel(layout, isDoubleBuffered)
