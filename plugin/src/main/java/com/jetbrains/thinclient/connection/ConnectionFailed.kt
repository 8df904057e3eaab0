package com.jetbrains.thinclient.connection

/** The connection flow failed. */
class ConnectionFailed(val reason: String) : Connection {
  override val label: String = "failed"

  override suspend fun start() {}
}
