// Stand-in for the host IDE's UI layout DSL: panel { row { … } } builds a real Swing panel, one grid line a row (or a
// nested panel), the row's cells left to right; radio buttons made inside buttonsGroup { } share one ButtonGroup.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.components.ActionLink
import java.awt.Color
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import java.awt.event.ActionEvent
import java.util.Vector
import javax.swing.Box
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().apply {
  layout = GridBagLayout()
  Panel(this, this, IntelliJSpacingConfiguration(), null).init()
}

class Panel internal constructor(
  internal val dialogPanel: DialogPanel,
  private val container: JPanel,
  internal val spacing: SpacingConfiguration,
  internal val group: ButtonsGroup?,
) {
  /** Adds a component as the container's next grid line and gives back its constraints. */
  internal fun addLine(component: JComponent): GridBagConstraints {
    val constraints = GridBagConstraints().apply {
      gridx = 0
      gridy = container.componentCount
      weightx = 1.0
      fill = GridBagConstraints.HORIZONTAL
      anchor = GridBagConstraints.WEST
      insets = Insets(if (gridy == 0) 0 else spacing.verticalComponentGap, 0, 0, 0)
    }
    container.add(component, constraints)
    return constraints
  }

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(this, label).apply(init)

  fun panel(init: Panel.() -> Unit): Panel {
    val nested = JPanel(GridBagLayout())
    addLine(nested)
    return Panel(dialogPanel, nested, spacing, group).apply(init)
  }

  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) {
    Panel(dialogPanel, container, spacingConfiguration, group).init()
  }

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val buttonsGroup = ButtonsGroup(dialogPanel)
    if (!title.isNullOrEmpty()) row { label(title) }
    Panel(dialogPanel, container, spacing, buttonsGroup).init()
    return buttonsGroup
  }
}

class Row internal constructor(private val panel: Panel, label: String?) {
  private val rowPanel = JPanel(GridBagLayout())
  private val constraints = panel.addLine(rowPanel)
  private var cells = 0

  init {
    // takes the room that no filling cell takes, so that the cells keep to the left
    rowPanel.add(Box.createHorizontalGlue(), GridBagConstraints().apply { gridx = 1000; weightx = 0.0001 })
    if (label != null) label(label).gap(RightGap.SMALL)
  }

  private fun <T : JComponent> cell(component: T): Cell<T> {
    val cellConstraints = GridBagConstraints().apply { gridx = cells++; anchor = GridBagConstraints.WEST }
    rowPanel.add(component, cellConstraints)
    return Cell(component, cellConstraints, panel.dialogPanel)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text).apply { foreground = Color.GRAY })

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> =
    cell(JRadioButton(text)).also { panel.group?.add(it.component, value) }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton(browseDialogTitle))

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox(Vector(items)))

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  fun topGap(topGap: TopGap): Row {
    constraints.insets.top += when (topGap) {
      TopGap.SMALL -> panel.spacing.verticalSmallGap
    }
    (rowPanel.parent.layout as GridBagLayout).setConstraints(rowPanel, constraints)
    return this
  }
}

class ButtonsGroup internal constructor(private val dialogPanel: DialogPanel) {
  private val buttonGroup = ButtonGroup()
  private val values = LinkedHashMap<JRadioButton, Any?>()

  internal fun add(button: JRadioButton, value: Any?) {
    buttonGroup.add(button)
    values[button] = value
  }

  /** Selects the button whose value the property holds; apply() stores the selected button's value. */
  fun <T> bind(prop: MutableProperty<T>): ButtonsGroup {
    values.entries.firstOrNull { it.value == prop.get() }?.key?.isSelected = true
    @Suppress("UNCHECKED_CAST")
    dialogPanel.applyCallbacks += { values.entries.firstOrNull { it.key.isSelected }?.let { prop.set(it.value as T) } }
    return this
  }
}
