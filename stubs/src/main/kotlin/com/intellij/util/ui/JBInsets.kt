// Stand-in for the host IDE's scaled insets (scale factor 1); created insets may follow a supplier.
package com.intellij.util.ui

import java.awt.Insets
import java.util.function.Supplier

open class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right) {
  companion object {
    @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
    @JvmStatic fun create(supplier: Supplier<Insets>, default: Insets): JBInsets =
      (supplier.get() ?: default).let { JBInsets(it.top, it.left, it.bottom, it.right) }
  }
}
