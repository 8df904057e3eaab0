// Stand-in for the maker's DSL that builds UI-model controls. It lives beside the protocol models it builds, which
// the program's own tree holds (stubs/ is compiled before them).
@file:JvmName("DslKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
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

/** The rows of a vertical grid. */
typealias VerticalGridBuilder = GridBuilder

/** Collects a grid's rows, each a horizontal grid of children. */
class SpanGridBuilder {
  internal val rows = ArrayList<BeGrid>()

  /** Starts a new row with [element]. */
  fun newRowChild(width: BeSizingType, height: BeSizingType, span: Int, offset: Int, fill: Boolean, element: () -> BeControl) {
    rows.add(BeGrid(BeOrientation.Horizontal))
    existingRowChild(width, span, offset, fill, element)
  }

  /** Adds [element] to the current row. */
  fun existingRowChild(width: BeSizingType, span: Int, offset: Int, fill: Boolean, element: () -> BeControl) {
    check(rows.isNotEmpty()) { "No row to add to: start one with newRowChild" }
    rows.last().elements.add(element())
  }
}

/** A vertical grid named [verticalGridName] of the rows that [content] makes. */
fun verticalGrid(verticalGridName: String, content: SpanGridBuilder.() -> Unit): BeGrid =
  BeGrid(BeOrientation.Vertical).also { grid -> grid.elements.addAll(SpanGridBuilder().apply(content).rows) }

/** A label that shows [text] while [lifetime] lasts. */
fun label(text: IPropertyView<String>, lifetime: Lifetime): BeLabel = BeLabel(text.value).also { label ->
  text.advise(lifetime) { label.text.set(it) }
}

fun checkbox(text: String, property: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox = BeCheckbox(text, property)

/** A combo box that chooses [property]'s value among [allValues], each shown by [render]. */
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, allValues: List<T>, render: (T) -> BeControl): BeComboBox<T> =
  BeComboBox(property, allValues, allValues.map(render))

fun scrollablePanel(verticalScrollBarPolicy: BeScrollbarPolicy = BeScrollbarPolicy.AS_NEEDED, content: () -> BeControl): BeScrollablePanel =
  BeScrollablePanel(content(), verticalScrollBarPolicy)

fun <T : BeControl> T.withMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): T = withMargin(BeMargin(left, top, right, bottom))

fun BeLabel.withCustomTextStyle(style: BeFontStyle): BeLabel = apply { fontStyle.set(style) }

fun <T : BeControl> T.withMinSize(width: Int = -1, height: Int = -1): T = apply { minSize.set(BeControlSizeCustom(width, height)) }

fun <T : BeControl> T.withMaxSize(width: Int = -1, height: Int = -1): T = apply { maxSize.set(BeControlSizeCustom(width, height)) }
