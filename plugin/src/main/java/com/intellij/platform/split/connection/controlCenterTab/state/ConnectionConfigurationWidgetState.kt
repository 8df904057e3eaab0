package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import com.intellij.platform.split.connection.config.settings.store.SplitConnectionSettingsService

/** The values of the control-centre tab's settings and which of its panels are open, kept between its openings. */
class ConnectionConfigurationWidgetState : BaseState() {
  val delayPingDirect by duration(0)
  val delayPingUi by duration(0)
  val connectionIdleTimeout by duration(SplitConnectionSettingsService.connectionIdleTimeoutEntry().default.inWholeMilliseconds)
  val pingsInterval by duration(SplitConnectionSettingsService.pingsIntervalEntry().default.inWholeMilliseconds)
  val transportLifetimeTerminationDelay by duration(SplitConnectionSettingsService.transportLifetimeTerminationDelayEntry().default.inWholeMilliseconds)
  var pingPanelExpanded by property(true)
  var connectionStatePanelExpanded by property(true)
  var connectionConfigPanelExpanded by property(true)

  private fun duration(milliseconds: Long) =
    property(ConnectionConfigDurationStateProperty(milliseconds)) { it == ConnectionConfigDurationStateProperty(milliseconds) }
}
