// Stand-in for the host IDE's marks of how components are sent to remote clients: a component or editor can be kept
// from becoming a native client control, and marked as one that converts well or paints quickly.
package com.intellij.ui

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

object RemoteTransferUIManager {
  @JvmField val FORBID_BE_CONTROLIZATION: Key<Boolean> = Key.create("RemoteTransferUIManager.forbidBeControlization")
  const val FORBID_PROPERTY: String = "RemoteTransferUIManager.forbidBeControlization"
  const val WELL_CONTROLIZABLE_PROPERTY: String = "RemoteTransferUIManager.wellBeControlizable"
  const val PAINTED_QUICKLY_PROPERTY: String = "RemoteTransferUIManager.paintedQuickly"

  @JvmStatic
  fun isBeControlizationForbiddenInLux(holder: UserDataHolder): Boolean = holder.getUserData(FORBID_BE_CONTROLIZATION) == true

  @JvmStatic
  fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_PROPERTY) == true

  @JvmStatic
  fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_CONTROLIZABLE_PROPERTY) == true

  @JvmStatic
  fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY_PROPERTY) == true
}
