package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.registry.ClientWireRegistry
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/**
 * The control-centre connection tab's application service: whether its artificial delays apply, its kept state, the
 * last pings (in ms) that the wires' pingers report, and the application's wires.
 */
class ConnectionConfigurationWidgetService {
  @Volatile
  var isEnabled: Boolean = false

  val state: ConnectionConfigurationWidgetState = ConnectionConfigurationWidgetState()
  val directPings: Property<Int> = Property(0)
  val uiPings: Property<Int> = Property(0)
  val wires: ClientWireRegistry by lazy { ClientWireRegistry(Lifetime.Eternal) }

  /** The tab shows wherever this service is registered. */
  fun isAvailable(): Boolean = true
}
