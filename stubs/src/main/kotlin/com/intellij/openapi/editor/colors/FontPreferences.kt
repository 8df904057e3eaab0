// Stand-in for the host IDE's editor font preferences: the logical monospaced font at the default size.
package com.intellij.openapi.editor.colors

import java.awt.Font

class FontPreferences {
  val fontFamily: String = Font.MONOSPACED
  val regularSubFamily: String? = null
  val boldSubFamily: String? = null

  fun getSize2D(fontFamily: String): Float = 13f
}
