// Stand-in for the host IDE's check-box look: the basic look, telling where the text starts.
package com.intellij.ide.ui.laf.darcula.ui

import java.awt.Rectangle
import javax.swing.AbstractButton
import javax.swing.SwingUtilities
import javax.swing.plaf.basic.BasicCheckBoxUI

open class DarculaCheckBoxUI : BasicCheckBoxUI() {
  fun getTextRect(button: AbstractButton): Rectangle {
    val insets = button.insets
    val view = Rectangle(insets.left, insets.top, button.width - insets.left - insets.right, button.height - insets.top - insets.bottom)
    val icon = Rectangle()
    val text = Rectangle()
    SwingUtilities.layoutCompoundLabel(button, button.getFontMetrics(button.font), button.text, defaultIcon, button.verticalAlignment,
                                       button.horizontalAlignment, button.verticalTextPosition, button.horizontalTextPosition,
                                       view, icon, text, button.iconTextGap)
    return text
  }
}
