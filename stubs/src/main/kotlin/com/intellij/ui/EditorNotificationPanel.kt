// Stand-in for the host IDE's editor notification panel: a coloured strip with a text and an optional close button;
// its status kinds.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel() : JPanel(BorderLayout()) {
  enum class Status { Info, Success, Warning, Error, Promo }

  private val label = JLabel().also { add(it, BorderLayout.CENTER) }

  constructor(background: Color) : this() {
    this.background = background
  }

  var text: String
    get() = label.text
    set(value) {
      label.text = value
    }

  /** Shows a close button that runs [action]. */
  fun setCloseAction(action: Runnable) {
    add(JButton("\u00d7").apply { addActionListener { action.run() } }, BorderLayout.EAST)
  }
}
