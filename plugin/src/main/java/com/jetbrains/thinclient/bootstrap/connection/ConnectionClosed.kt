package com.jetbrains.thinclient.bootstrap.connection

import com.jetbrains.thinclient.connection.Connection

/** The connection flow ended because the connection was closed. */
class ConnectionClosed : Connection {
  override val label: String = "closed"

  override suspend fun start() {}
}
