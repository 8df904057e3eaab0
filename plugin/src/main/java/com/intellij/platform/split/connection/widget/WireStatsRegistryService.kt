package com.intellij.platform.split.connection.widget

import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** The transfer speed of a wire, as the connection widget shows it. */
interface WireStats {
  val name: String
  val sentBytesPerSecond: Long
  val receivedBytesPerSecond: Long
}

/** The wires whose speed the connection widget shows (an application service). */
class WireStatsRegistryService {
  private val wires = CopyOnWriteArrayList<WireStats>()

  /** Shows [wire] while [lifetime] lasts. */
  fun register(lifetime: Lifetime, wire: WireStats) {
    if (lifetime.onTerminationIfAlive { wires.remove(wire) }) wires.add(wire)
  }

  fun getRegisteredWires(): List<WireStats> = wires.toList()

  companion object {
    @JvmStatic
    fun getInstance(): WireStatsRegistryService = service()
  }
}
