// Stand-in for the host IDE's theme-aware colour: a light and a dark variant; this host always shows the light one.
package com.intellij.ui

import java.awt.Color
import javax.swing.UIManager

open class JBColor(regular: Color, val darkVariant: Color) : Color(regular.rgb, true) {
  constructor(regularRgb: Int, darkRgb: Int) : this(Color(regularRgb, regularRgb ushr 24 != 0), Color(darkRgb, darkRgb ushr 24 != 0))

  companion object {
    @JvmField val gray: JBColor = JBColor(Color.GRAY, Color.GRAY)
    @JvmField val GRAY: JBColor = gray
    @JvmField val PanelBackground: JBColor = JBColor(Color(0xF7F8FA), Color(0x2B2D30))
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA, Color.MAGENTA)

    /** The look-and-feel colour under [name], else [default]. */
    @JvmStatic fun namedColor(name: String, default: Color): JBColor {
      val color = UIManager.getColor(name) ?: default
      return color as? JBColor ?: JBColor(color, color)
    }

    @JvmStatic fun background(): Color = UIManager.getColor("Panel.background") ?: Color.WHITE
    @JvmStatic fun foreground(): Color = UIManager.getColor("Label.foreground") ?: Color.BLACK
  }
}
