// Stand-in for the host IDE's message dialogs: a Swing option pane, or standard error when headless.
package com.intellij.openapi.ui

import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

object Messages {
  @JvmStatic
  fun getErrorIcon(): javax.swing.Icon = com.intellij.icons.AllIcons.General.BalloonError

  @JvmStatic
  fun showMessageDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, icon: javax.swing.Icon?) {
    if (GraphicsEnvironment.isHeadless()) System.err.println("$title: $message")
    else JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE, icon)
  }

  const val YES = 0
  const val NO = 1

  /** Asks a yes-or-no question; headless, the question is printed and answered no. */
  @JvmStatic
  fun showYesNoDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, icon: javax.swing.Icon?): Int {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println("$title: $message")
      return NO
    }
    return if (JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) YES else NO
  }

  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    if (GraphicsEnvironment.isHeadless()) System.err.println("$title: $message")
    else JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
  }
}
