// Stand-in for the host IDE's dark-theme colour constants.
package com.intellij.ui

import java.awt.Color

object DarculaColors {
  @JvmField val BLUE: Color = Color(0x589DF6)
  @JvmField val RED: Color = Color(0xFA5D5D)
}
