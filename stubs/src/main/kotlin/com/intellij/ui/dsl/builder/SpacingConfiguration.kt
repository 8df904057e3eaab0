// Stand-in for the host IDE's UI layout DSL: the gaps between rows and cells (in pixels) and a cell's alignment.
package com.intellij.ui.dsl.builder

import com.intellij.util.ui.JBUI

interface SpacingConfiguration {
  val verticalSmallGap: Int
  val verticalComponentGap: Int
}

open class IntelliJSpacingConfiguration : SpacingConfiguration {
  override val verticalSmallGap: Int get() = JBUI.scale(8)
  override val verticalComponentGap: Int get() = JBUI.scale(6)
}

enum class RightGap(internal val width: Int) { SMALL(JBUI.scale(6)) }

enum class TopGap { SMALL }

enum class AlignX { FILL }
