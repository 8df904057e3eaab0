// Stand-in for the host IDE's scaled empty border (scale factor 1).
package com.intellij.util.ui

import java.awt.Insets
import javax.swing.border.EmptyBorder

open class JBEmptyBorder(top: Int, left: Int, bottom: Int, right: Int) : EmptyBorder(top, left, bottom, right) {
  constructor(insets: Insets) : this(insets.top, insets.left, insets.bottom, insets.right)
}
