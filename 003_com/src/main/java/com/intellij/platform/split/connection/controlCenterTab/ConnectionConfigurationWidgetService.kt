package com.intellij.platform.split.connection.controlCenterTab

/** Whether the control-centre tab's artificial delays apply (an application service). */
class ConnectionConfigurationWidgetService {
  @Volatile
  var isEnabled: Boolean = false

  /** The tab shows wherever this service is registered. */
  fun isAvailable(): Boolean = true
}
