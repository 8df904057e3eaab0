// Stand-in for the host IDE's action link: a borderless button drawn as a link that runs its listener on click.
package com.intellij.ui.components

import java.awt.Color
import java.awt.Cursor
import java.awt.event.ActionListener
import javax.swing.JButton

open class ActionLink @JvmOverloads constructor(text: String = "", listener: ActionListener? = null) : JButton(text) {
  init {
    isBorderPainted = false
    isContentAreaFilled = false
    isFocusPainted = false
    isOpaque = false
    foreground = Color(0x2470B3)
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    if (listener != null) addActionListener(listener)
  }
}
