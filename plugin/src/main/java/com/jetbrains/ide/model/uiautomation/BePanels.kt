// Stand-in for the maker's UI-model controls: check boxes, buttons, combo boxes and panels, as the connection tab of
// the control centre builds them. It lives beside the other protocol models (stubs/ is compiled before them).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class BeSizingType { Fit, Fill }

enum class BeFontStyle { REGULAR, BOLD, ITALIC, MONOSPACE }

enum class BeScrollbarPolicy { AS_NEEDED, VERTICAL, HORIZONTAL, BOTH, NONE }

class BeCheckbox(val text: String, val checked: IProperty<Boolean>) : BeControl()

class BeButton(text: String) : BeControl() {
  val text: Property<String> = Property(text)
  val clicked: Signal<Unit> = Signal()
}

/** A combo box over [values], each shown by its control in [presentations]; [selected] is the chosen one. */
class BeComboBox<T>(val selected: IProperty<T>, val values: List<T>, val presentations: List<BeControl>) : BeControl()

class BeScrollablePanel(val content: BeControl, val verticalScrollbarPolicy: BeScrollbarPolicy) : BeControl() {
  override val children: List<BeControl> get() = listOf(content)
}

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: Property<Boolean> = Property(expanded)

  override val children: List<BeControl> get() = listOf(content)
}
