package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes transports of one type to a session. */
interface SessionClient {
  val transportType: TransportType
  val name: String

  /** A new transport, or null when none could be made; it lives until [lifetime] ends. */
  suspend fun connect(lifetime: Lifetime): TransportInfo?
}
