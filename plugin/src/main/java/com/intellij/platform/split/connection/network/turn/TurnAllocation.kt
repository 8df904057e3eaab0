package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.TransportAddress

/** A TURN allocation at [relayedAddress]: it expires at [expiresAt] (ms) unless refreshed in its last minute. */
class TurnAllocation(val relayedAddress: TransportAddress, val lifetime: Lifetime, @Volatile var expiresAt: Long) {
  val isRefreshRequired: Boolean get() = expiresAt - System.currentTimeMillis() <= 60_000
}
