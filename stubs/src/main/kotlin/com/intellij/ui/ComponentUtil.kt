// Stand-in for the host IDE's component helpers.
package com.intellij.ui

import java.awt.Component
import java.awt.Window
import javax.swing.SwingUtilities

object ComponentUtil {
  /** The nearest of [component] and its parents that is a [type]. */
  @JvmStatic
  fun <T> getParentOfType(type: Class<out T>, component: Component?): T? =
    generateSequence(component) { it.parent }.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

  @JvmStatic
  fun getWindow(component: Component?): Window? =
    component?.let { it as? Window ?: SwingUtilities.getWindowAncestor(it) }
}
