// Stand-in for the host IDE's scaled font: the label font of the look and feel, derived by size and style.
package com.intellij.util.ui

import java.awt.Font
import javax.swing.UIManager

open class JBFont private constructor(font: Font) : Font(font) {
  fun biggerOn(delta: Float): JBFont = deriveFont(size2D + delta)
  fun lessOn(delta: Float): JBFont = deriveFont(size2D - delta)
  fun asBold(): JBFont = deriveFont(BOLD)
  override fun deriveFont(size: Float): JBFont = JBFont(super.deriveFont(size))
  override fun deriveFont(style: Int): JBFont = JBFont(super.deriveFont(style))

  companion object {
    @JvmStatic fun create(font: Font): JBFont = font as? JBFont ?: JBFont(font)
    @JvmStatic fun label(): JBFont = create(UIManager.getFont("Label.font") ?: Font(Font.DIALOG, PLAIN, 13))
    @JvmStatic fun regular(): JBFont = label()
    @JvmStatic fun medium(): JBFont = label().lessOn(1f)
    @JvmStatic fun small(): JBFont = label().lessOn(2f)
    @JvmStatic fun h1(): JBFont = label().biggerOn(9f).asBold()
    @JvmStatic fun h2(): JBFont = label().biggerOn(5f)
  }
}
