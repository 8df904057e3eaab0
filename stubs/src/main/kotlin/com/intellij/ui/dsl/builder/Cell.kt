// Stand-in for the host IDE's UI layout DSL: a row's cell holding a real Swing component; its bindings read the
// property when bound and write it back on DialogPanel.apply().
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

class Cell<T : JComponent> internal constructor(
  val component: T,
  private val constraints: GridBagConstraints,
  internal val dialogPanel: DialogPanel,
) {
  private fun relayout(change: GridBagConstraints.() -> Unit): Cell<T> {
    constraints.change()
    (component.parent.layout as GridBagLayout).setConstraints(component, constraints)
    return this
  }

  fun gap(rightGap: RightGap): Cell<T> = relayout { insets.right = rightGap.width }

  fun align(align: AlignX): Cell<T> = relayout {
    when (align) {
      AlignX.FILL -> {
        fill = GridBagConstraints.HORIZONTAL
        weightx = 1.0
      }
    }
  }

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  /** Calls the listener after each change of the text that the component holds. */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    val field = (component as? TextFieldWithBrowseButton)?.textField ?: component as JTextComponent
    field.document.addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = listener(component)
      override fun removeUpdate(e: DocumentEvent) = listener(component)
      override fun changedUpdate(e: DocumentEvent) = listener(component)
    })
    return this
  }

  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> =
    apply { dialogPanel.validationsOnApply += { validation(component) } }
}

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> = applyToComponent { isSelected = value }

fun <T : TextFieldWithBrowseButton> Cell<T>.bindText(prop: KMutableProperty0<String>): Cell<T> {
  component.text = prop.get()
  dialogPanel.applyCallbacks += { prop.set(component.text) }
  return this
}

fun <T> Cell<JComboBox<T>>.bindItem(prop: MutableProperty<T?>): Cell<JComboBox<T>> {
  component.selectedItem = prop.get()
  @Suppress("UNCHECKED_CAST")
  dialogPanel.applyCallbacks += { prop.set(component.selectedItem as T?) }
  return this
}
