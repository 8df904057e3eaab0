package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** A tab of the control centre shown on one side of the connection. */
interface ConnectionConfigInternalWidgetCustomizationSingleSide {
  fun isAvailable(project: Project): Boolean

  /** The tab's content, alive while [lifetime] lasts. */
  fun getControl(lifetime: Lifetime, project: Project): BeControl

  companion object {
    /** The tabs that plugin.xml registers. */
    @JvmField
    val EP_NAME: ExtensionPointName<ConnectionConfigInternalWidgetCustomizationSingleSide> =
      ExtensionPointName("com.intellij.platform.split.connection.controlCenterTab")
  }
}
