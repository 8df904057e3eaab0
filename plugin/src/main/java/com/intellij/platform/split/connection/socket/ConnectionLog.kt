package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.observable.ConnectionState

/** The log of the socket connections. */
object ConnectionLog {
  private val logger = Logger.getInstance(ConnectionLog::class.java)

  fun logger(): Logger = logger
}

/** A log line for a change of state from [previous] (none at first) to [current]. */
fun describeTransition(previous: ConnectionState?, current: ConnectionState): String =
  if (previous == null) "Connection state: $current" else "Connection state: $previous -> $current"
