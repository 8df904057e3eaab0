// Stand-in for the host IDE's animated busy icon: a still spinner frame.
package com.intellij.ui

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.Icon

open class AnimatedIcon : Icon {
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    val g2 = g.create() as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    g2.stroke = BasicStroke(2f)
    g2.color = Color.GRAY
    g2.drawArc(x + 2, y + 2, 12, 12, 90, 270)
    g2.dispose()
  }

  class Default : AnimatedIcon() {
    companion object {
      @JvmField val INSTANCE: AnimatedIcon = Default()
    }
  }
}
