// Stand-in for the host IDE's anti-aliasing setting: the desktop's text anti-aliasing hint, for the UI and the editor alike.
package com.intellij.ide.ui

import java.awt.RenderingHints
import java.awt.Toolkit

enum class AntialiasingType {
  GREYSCALE;

  companion object {
    /** The value of [RenderingHints.KEY_TEXT_ANTIALIASING] that text in the UI ([inEditor] false) or the editor gets. */
    @JvmStatic
    fun getKeyForCurrentScope(inEditor: Boolean): Any? =
      (Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints") as? Map<*, *>)
        ?.get(RenderingHints.KEY_TEXT_ANTIALIASING) ?: RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  }
}
