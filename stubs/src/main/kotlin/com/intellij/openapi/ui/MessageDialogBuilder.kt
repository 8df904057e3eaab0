// Stand-in for the host IDE's message dialog builder: a yes/no question and a message with named buttons, shown
// through JOptionPane.
package com.intellij.openapi.ui

import java.awt.Component
import javax.swing.JOptionPane

abstract class MessageDialogBuilder<T : MessageDialogBuilder<T>> protected constructor(protected val title: String, protected val message: String) {
  class YesNo internal constructor(title: String, message: String) : MessageDialogBuilder<YesNo>(title, message) {
    private var yesText = "Yes"
    private var noText = "No"

    fun yesText(text: String): YesNo = apply { yesText = text }
    fun noText(text: String): YesNo = apply { noText = text }

    /** True when the user chose the yes button. */
    fun ask(parent: Component?): Boolean {
      val options = arrayOf<Any>(yesText, noText)
      return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == 0
    }
  }

  class Message(title: String, message: String) : MessageDialogBuilder<Message>(title, message) {
    private var buttons: Array<String> = arrayOf("OK")

    fun buttons(vararg buttons: String): Message = apply { this.buttons = arrayOf(*buttons) }

    /** The text of the chosen button, or null when the dialog was closed. */
    fun show(project: Any?, parent: Component?): String? {
      val choice = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, buttons, buttons.last())
      return buttons.getOrNull(choice)
    }
  }

  companion object {
    @JvmStatic fun yesNo(title: String, message: String): YesNo = YesNo(title, message)
  }
}
