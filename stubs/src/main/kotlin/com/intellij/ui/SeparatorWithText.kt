// Stand-in for the host IDE's separator with a caption: a line with the caption at its start or centre.
package com.intellij.ui

import java.awt.Dimension
import java.awt.Graphics
import javax.swing.JComponent

open class SeparatorWithText : JComponent() {
  var caption: String? = null
    set(value) { field = value; revalidate(); repaint() }
  private var captionCentered = true

  fun setCaptionCentered(centered: Boolean) {
    captionCentered = centered
    repaint()
  }

  override fun getPreferredSize(): Dimension {
    val metrics = getFontMetrics(font)
    return Dimension(metrics.stringWidth(caption ?: "") + 20, metrics.height + 6)
  }

  override fun paintComponent(g: Graphics) {
    if (isOpaque) {
      g.color = background
      g.fillRect(0, 0, width, height)
    }
    g.color = foreground
    g.font = font
    val metrics = g.fontMetrics
    val y = height / 2
    val text = caption
    if (text.isNullOrEmpty()) {
      g.drawLine(0, y, width, y)
      return
    }
    val textWidth = metrics.stringWidth(text)
    val x = if (captionCentered) (width - textWidth) / 2 else 8
    g.drawLine(0, y, x - 4, y)
    g.drawString(text, x, y + metrics.ascent / 2 - 1)
    g.drawLine(x + textWidth + 4, y, width, y)
  }
}
