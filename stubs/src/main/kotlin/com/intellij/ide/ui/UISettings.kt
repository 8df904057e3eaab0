// Stand-in for the host IDE's appearance settings.
package com.intellij.ide.ui

object UISettings {
  /** Whether rich help tooltips are shown; this host shows plain Swing tooltips. */
  @JvmStatic
  fun isIdeHelpTooltipEnabled(): Boolean = false
}
