// Stand-in for the host IDE's text field: a JTextField with a text shown while it is empty.
package com.intellij.ui.components

import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.Graphics
import javax.swing.JTextField

open class JBTextField @JvmOverloads constructor(text: String? = null) : JTextField(text), ComponentWithEmptyText {
  private val emptyText = StatusText()

  override fun getEmptyText(): StatusText = emptyText

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (text.isEmpty() && emptyText.text.isNotEmpty()) {
      g.color = disabledTextColor
      g.drawString(emptyText.text, insets.left, insets.top + g.fontMetrics.ascent)
    }
  }
}
