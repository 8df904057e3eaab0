package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.bootstrap.ClientConnection
import java.util.concurrent.CopyOnWriteArrayList

/** Closes the client's open connections, e.g. when the licence check fails. */
object DisconnectHelper {
  private val connections = CopyOnWriteArrayList<ClientConnection>()

  internal fun opened(connection: ClientConnection) {
    connections += connection
    connection.lifetime.onTermination { connections -= connection }
  }

  fun forceDisconnect() {
    connections.forEach { it.lifetime.terminate() }
  }
}
