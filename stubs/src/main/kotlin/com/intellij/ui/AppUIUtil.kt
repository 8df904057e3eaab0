// Stand-in for the host IDE's application UI helpers: the application icon, drawn as a plain square of the asked size.
package com.intellij.ui

import com.intellij.ui.scale.ScaleContext
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object AppUIUtil {
  /** The value of RenderingHints.KEY_FRACTIONALMETRICS for UI text: off, as this host sets no other. */
  @JvmStatic fun getAdjustedFractionalMetricsValue(): Any = java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF

  @JvmStatic fun invokeOnEdt(runnable: Runnable) = com.intellij.util.ui.EdtInvocationManager.invokeLaterIfNeeded(runnable)

  @JvmStatic fun loadApplicationIcon(context: ScaleContext, size: Int): Icon = object : Icon {
    override fun getIconWidth(): Int = (size * context.scale).toInt()
    override fun getIconHeight(): Int = (size * context.scale).toInt()
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      g.color = Color(0x2470B3)
      g.fillRoundRect(x, y, iconWidth, iconHeight, iconWidth / 4, iconHeight / 4)
    }
  }
}
