// Stand-in for the host IDE's Swing helpers: a component marked as showing, and a component's foster parent.
package com.intellij.util.ui

import java.awt.Component
import javax.swing.JComponent

object UIUtil {
  const val SHOWING_PROPERTY: String = "UIUtil.markAsShowing"
  const val FOSTER_PARENT_PROPERTY: String = "UIUtil.fosterParent"

  @JvmStatic
  fun markAsShowing(component: JComponent, value: Boolean) = component.putClientProperty(SHOWING_PROPERTY, if (value) true else null)

  @JvmStatic
  fun setFosterParent(component: JComponent, parent: Component?) = component.putClientProperty(FOSTER_PARENT_PROPERTY, parent)
}
