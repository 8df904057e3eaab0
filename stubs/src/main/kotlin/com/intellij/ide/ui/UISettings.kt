// Stand-in for the host IDE's appearance settings.
package com.intellij.ide.ui

object UISettings {
  /** The value of RenderingHints.KEY_FRACTIONALMETRICS for editor text: off, as this host sets no other. */
  @JvmStatic
  fun getEditorFractionalMetricsHint(): Any = java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF

  /** Whether rich help tooltips are shown; this host shows plain Swing tooltips. */
  @JvmStatic
  fun isIdeHelpTooltipEnabled(): Boolean = false
}
