package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.platform.split.connection.config.settings.store.SplitConnectionSettingsService

/** The values of the control-centre tab's settings, kept between its openings. */
class ConnectionConfigurationWidgetState {
  val delayPingDirect = ConnectionConfigDurationStateProperty()
  val delayPingUi = ConnectionConfigDurationStateProperty()
  val connectionIdleTimeout = ConnectionConfigDurationStateProperty(SplitConnectionSettingsService.connectionIdleTimeoutEntry().value.inWholeMilliseconds)
  val pingsInterval = ConnectionConfigDurationStateProperty(SplitConnectionSettingsService.pingsIntervalEntry().value.inWholeMilliseconds)
  val transportLifetimeTerminationDelay =
    ConnectionConfigDurationStateProperty(SplitConnectionSettingsService.transportLifetimeTerminationDelayEntry().value.inWholeMilliseconds)
}
