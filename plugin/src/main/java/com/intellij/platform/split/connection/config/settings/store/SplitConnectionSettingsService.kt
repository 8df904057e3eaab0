package com.intellij.platform.split.connection.config.settings.store

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The connection settings that the control-centre tab edits. */
object SplitConnectionSettingsService {
  /** A duration setting shown as [name]; it starts at [default]. */
  class DurationSetting(val name: String, val default: Duration) {
    @Volatile
    var value: Duration = default
  }

  private val connectionIdleTimeout = DurationSetting("Connection idle timeout", 30.seconds)
  private val pingsInterval = DurationSetting("Pings interval", 1.seconds)
  private val transportLifetimeTerminationDelay = DurationSetting("Transport lifetime termination delay", 5.seconds)

  fun connectionIdleTimeoutEntry(): DurationSetting = connectionIdleTimeout

  fun pingsIntervalEntry(): DurationSetting = pingsInterval

  fun transportLifetimeTerminationDelayEntry(): DurationSetting = transportLifetimeTerminationDelay

  fun updateConnectionIdleTimeout(value: Duration) {
    connectionIdleTimeout.value = value
  }

  fun updatePingsInterval(value: Duration) {
    pingsInterval.value = value
  }

  fun updateTransportLifetimeTerminationDelay(value: Duration) {
    transportLifetimeTerminationDelay.value = value
  }
}
