// Stand-in for the host IDE's component helpers.
package com.intellij.ui

import java.awt.Component
import java.awt.Window
import javax.swing.SwingUtilities

object ComponentUtil {
  @JvmStatic
  fun getWindow(component: Component?): Window? =
    component?.let { it as? Window ?: SwingUtilities.getWindowAncestor(it) }
}
