// Stand-in for the host IDE's action.
package com.intellij.openapi.actionSystem

import javax.swing.Icon

abstract class AnAction(text: String? = null, description: String? = null, icon: Icon? = null) {
  val templatePresentation: Presentation = Presentation(text).also {
    it.description = description
    it.icon = icon
  }

  open fun update(e: AnActionEvent) {}

  /** Binds the keys of [shortcuts] on [component] to this action, which then runs when it is enabled. */
  fun registerCustomShortcutSet(shortcuts: ShortcutSet, component: javax.swing.JComponent?) {
    if (component == null) return
    val actionKey = "${javaClass.name}@${System.identityHashCode(this)}"
    shortcuts.keyStrokes.forEach { component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(it, actionKey) }
    component.actionMap.put(actionKey, object : javax.swing.AbstractAction() {
      override fun actionPerformed(event: java.awt.event.ActionEvent) {
        ActionManager.getInstance().tryToExecute(this@AnAction, "keyboard shortcut",
                                                 com.intellij.ide.DataManager.getInstance().getDataContext(component))
      }
    })
  }

  abstract fun actionPerformed(e: AnActionEvent)
}
