// Stand-in for the host IDE's scaled UI metrics: borders, insets, fonts and theme colours (scale factor 1).
package com.intellij.util.ui

import com.intellij.ui.JBColor
import java.awt.Color
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.CompoundBorder
import javax.swing.border.MatteBorder

object JBUI {
  @JvmStatic fun scale(value: Int): Int = value
  @JvmStatic fun scale(value: Float): Float = value
  @JvmStatic fun size(width: Int, height: Int): JBDimension = JBDimension(width, height)
  @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
  @JvmStatic fun insets(all: Int): JBInsets = JBInsets(all, all, all, all)
  @JvmStatic fun insets(vertical: Int, horizontal: Int): JBInsets = JBInsets(vertical, horizontal, vertical, horizontal)
  @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): JBInsets = JBInsets(top, left, bottom, right)
  @JvmStatic fun insetsTop(top: Int): JBInsets = JBInsets(top, 0, 0, 0)
  @JvmStatic fun insetsBottom(bottom: Int): JBInsets = JBInsets(0, 0, bottom, 0)

  object Borders {
    @JvmStatic fun empty(): JBEmptyBorder = JBEmptyBorder(0, 0, 0, 0)
    @JvmStatic fun empty(all: Int): JBEmptyBorder = JBEmptyBorder(all, all, all, all)
    @JvmStatic fun empty(vertical: Int, horizontal: Int): JBEmptyBorder = JBEmptyBorder(vertical, horizontal, vertical, horizontal)
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): JBEmptyBorder = JBEmptyBorder(top, left, bottom, right)
    @JvmStatic fun empty(insets: Insets): JBEmptyBorder = JBEmptyBorder(insets)
    @JvmStatic fun emptyTop(top: Int): JBEmptyBorder = JBEmptyBorder(top, 0, 0, 0)
    @JvmStatic fun emptyRight(right: Int): JBEmptyBorder = JBEmptyBorder(0, 0, 0, right)
    @JvmStatic fun customLine(color: Color): Border = MatteBorder(1, 1, 1, 1, color)
    @JvmStatic fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): Border = MatteBorder(top, left, bottom, right, color)
    @JvmStatic fun compound(outside: Border?, inside: Border?): Border = CompoundBorder(outside, inside)
  }

  object Fonts {
    @JvmStatic fun label(): JBFont = JBFont.label()
    @JvmStatic fun label(size: Float): JBFont = JBFont.label().deriveFont(size)
    @JvmStatic fun smallFont(): JBFont = JBFont.small()
  }

  object CurrentTheme {
    object MainToolbar {
      object Dropdown {
        @JvmStatic fun borderInsets(): Insets = insets(3, 6, 3, 6)
      }

      object Button {
        /** The arc of a hovered button's rounded corners. */
        @JvmStatic fun hoverArc(): JBValue = JBValue(8f)
      }
    }

    object Validator {
      @JvmStatic fun warningBackgroundColor(): Color = JBColor.namedColor("ValidationTooltip.warningBackground", JBColor(0xFFF6DE, 0x5C4A28))
    }

    object LicenseDialog {
      @JvmStatic fun getSeparatorColor(): Color = JBColor.namedColor("LicenseDialog.separatorColor", JBColor(0xD1D1D1, 0x323232))

      object LicenseList {
        @JvmStatic fun getSeparatorColor(): Color = JBColor.namedColor("LicenseDialog.LicenseList.separatorColor", JBColor(0xD1D1D1, 0x323232))
      }
    }
  }
}
