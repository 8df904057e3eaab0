// Stand-in for the maker's DSL that builds UI-model controls. It lives beside the protocol models it builds, which
// the program's own tree holds (stubs/ is compiled before them).
@file:JvmName("DslKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeOrientation
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeValidationResult
import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.Icon

/** Collects the rows of a grid. */
class GridBuilder {
  internal val rows = ArrayList<BeControl>()

  fun row(element: () -> BeControl) {
    rows.add(element())
  }
}

fun label(text: String): BeLabel = BeLabel(text)

fun text(text: String): BeLabel = BeLabel(text)

fun richText(text: RichText): BeRichText = BeRichText(text)

/** A text box that edits [property] while [lifetime] lasts. */
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox {
  val box = BeTextBox(property)
  return box
}

/** An icon that shows the value of [icon] while [lifetime] lasts. */
fun icon(lifetime: Lifetime, icon: IPropertyView<Icon>): BeIcon = BeIcon().also { control ->
  icon.advise(lifetime) { control.icon.set(it.toModel()) }
}

fun horizontalGrid(content: GridBuilder.() -> Unit): BeGrid = grid(BeOrientation.Horizontal, content)

fun verticalGrid(content: GridBuilder.() -> Unit): BeGrid = grid(BeOrientation.Vertical, content)

private fun grid(orientation: BeOrientation, content: GridBuilder.() -> Unit): BeGrid =
  BeGrid(orientation).also { grid -> grid.elements.addAll(GridBuilder().apply(content).rows) }

/** Makes [element] the grid's only element. */
fun BeGrid.setElement(element: BeControl) {
  elements.clear()
  elements.add(element)
}

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin.set(margin) }

/** Checks each text of the box with [rule] while [lifetime] lasts, and shows the outcome on the box. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) {
    val result = rule(it)
    validationResult.set(BeValidationResult(result.states, result.message))
  }
}
