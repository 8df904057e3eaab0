// Stand-in for the host IDE's action toolbar: a panel of action buttons that can be asked to update them.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension

interface ActionToolbar {
  fun updateActionsAsync()

  companion object {
    @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    /** The toolbar that holds [component], if any. */
    @JvmStatic
    fun findToolbarBy(component: Component): ActionToolbar? =
      com.intellij.ui.ComponentUtil.getParentOfType(ActionToolbar::class.java, component)
  }
}
