// Stand-in for the host IDE's new-item popup: a name field above a list of choices, and the action that applies them.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.BorderLayout
import java.awt.event.InputEvent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JTextField

open class NewItemSimplePopupPanel(items: List<String> = emptyList()) : JPanel(BorderLayout()) {
  val textField: JTextField = JTextField()
  val itemsList: JList<String> = JList(items.toTypedArray())
  var applyAction: Consumer<InputEvent?> = Consumer { }

  init {
    add(textField, BorderLayout.NORTH)
    add(itemsList, BorderLayout.CENTER)
  }
}
