// Stand-in for the host IDE's dialog builder: a dialog wrapper put together from a centre panel, a title and its
// OK/Cancel texts; OK closes it only when every validation on apply of the DSL panels inside passes.
package com.intellij.openapi.ui

import java.awt.Component
import java.awt.Container
import javax.swing.Action
import javax.swing.JComponent

open class DialogBuilder {
  private var centerPanel: JComponent? = null
  private val dialog = object : DialogWrapper(true) {
    override fun createCenterPanel(): JComponent? = centerPanel

    override fun doOKAction() {
      if (validationsPass(centerPanel)) super.doOKAction()
    }
  }

  private fun validationsPass(component: Component?): Boolean = when (component) {
    is DialogPanel -> component.validationsOnApply.all { it() == null } && component.components.all(::validationsPass)
    is Container -> component.components.all(::validationsPass)
    else -> true
  }

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String?) = dialog.setTitle(title)

  fun addOkAction(): CustomizableAction = CustomizableAction { dialog.setOKButtonText(it) }

  fun addCancelAction(): CustomizableAction = CustomizableAction { dialog.getCancelAction().putValue(Action.NAME, it) }

  fun interface CustomizableAction {
    fun setText(text: String)
  }
}
