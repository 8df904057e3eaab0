// Stand-in for the host IDE's inline banner: a message with a status colour, action links and an optional close button.
package com.intellij.ui

import com.intellij.ui.components.ActionLink
import java.awt.BorderLayout
import java.awt.Color
import java.awt.FlowLayout
import javax.swing.BorderFactory
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class InlineBanner(message: String, val status: EditorNotificationPanel.Status) : JPanel(BorderLayout()) {
  protected val messageLabel = JLabel(message)
  private val actions = JPanel(FlowLayout(FlowLayout.LEADING, 8, 0))
  private val closeButton = JButton("×")
  private var closeAction: Runnable? = null

  init {
    isOpaque = true
    background = when (status) {
      EditorNotificationPanel.Status.Error -> Color(0xFFF7F7)
      EditorNotificationPanel.Status.Warning -> Color(0xFFFAEB)
      EditorNotificationPanel.Status.Success -> Color(0xF2FCF3)
      else -> Color(0xF5F8FE)
    }
    border = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(background.darker()), BorderFactory.createEmptyBorder(8, 12, 8, 12))
    actions.isOpaque = false
    closeButton.isBorderPainted = false
    closeButton.isContentAreaFilled = false
    closeButton.isVisible = false
    closeButton.addActionListener {
      closeAction?.run()
      isVisible = false
    }
    add(messageLabel, BorderLayout.CENTER)
    add(actions, BorderLayout.SOUTH)
    add(closeButton, BorderLayout.EAST)
  }

  fun addAction(name: String, action: Runnable): InlineBanner = apply { actions.add(ActionLink(name) { action.run() }) }

  fun setCloseAction(action: Runnable): InlineBanner = apply {
    closeAction = action
    closeButton.isVisible = true
  }

  fun showCloseButton(visible: Boolean): InlineBanner = apply { closeButton.isVisible = visible }
}
