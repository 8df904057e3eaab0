package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

/** A control of the UI model that a client shows natively. */
abstract class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  val margin: Property<BeMargin?> = Property(null)

  /** The id under which the host keeps the component that this control stands for. */
  val dataId: OptProperty<Int> = OptProperty()

  /** Shortcuts the control reacts to, each with the signal fired when the client presses it. */
  val customShortcuts: MutableMap<String, Signal<Unit>> = LinkedHashMap()
  val doubleClick: Signal<Unit> = Signal()

  val visible: Property<Boolean> = Property(true)
  val minSize: Property<BeControlSize?> = Property(null)
  val maxSize: Property<BeControlSize?> = Property(null)

  open val children: List<BeControl> get() = emptyList()
}

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

class BeLabel(text: String) : BeControl() {
  val text: Property<String> = Property(text)
  val fontStyle: Property<BeFontStyle?> = Property(null)
}

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validationResult: Property<BeValidationResult> = Property(BeValidationResult(ValidationStates.validationPassed, null))
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Default)
}

data class BeValidationResult(val state: ValidationStates, val message: String?)

@Suppress("EnumEntryName")
enum class ValidationStates { validationPassed, validationWarning, validationError }

enum class ValidationStyle { Default, InnerBorder }

class BeLink(text: String) : BeControl() {
  val text: Property<String> = Property(text)
  val clicked: Signal<Unit> = Signal()
}

class BeIcon : BeControl() {
  val icon: Property<IconModel?> = Property(null)
}

class BeRichText(val text: RichText) : BeControl()

/** Styled text: parts with the style and colour of each. */
class RichText(val parts: List<RichTextPart>)

data class RichTextPart(val text: String, val style: Int, val foreground: Int?)

enum class BeOrientation { Horizontal, Vertical }

class BeGrid(val orientation: BeOrientation) : BeControl() {
  val elements: ViewableList<BeControl> = ViewableList()

  override val children: List<BeControl> get() = elements.toList()
}

class BeTreeGridLine(val cells: List<BeControl>, override val children: List<BeTreeGridLine> = emptyList()) : BeControl() {
  val isSelected: Property<Boolean> = Property(false)
}

class BeTreeGridConfiguration {
  val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGrid(val fakeRoot: BeTreeGridLine) : BeControl() {
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()

  override val children: List<BeControl> get() = fakeRoot.children
}

abstract class BeControlSize

class BeControlSizeDefault : BeControlSize()

data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

enum class DialogResult { OK, CANCEL, CLOSE }

data class UIElementId(val id: String)

enum class BeToolWindowState { Hidden, Shown, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

/** A tool window as one client sees it. */
class BeToolWindow(
  val title: BeLabel,
  val position: BeToolWindowPosition,
  val canCloseContents: Boolean = true,
  val sideTool: Boolean = false,
) : BeControl() {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
