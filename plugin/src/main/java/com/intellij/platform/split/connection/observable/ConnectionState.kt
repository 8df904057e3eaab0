package com.intellij.platform.split.connection.observable

/**
 * The state of a connection: it starts [ConnectingState], may become [ConnectedState] and ends [ClosedState], or fails:
 * [Connecting] with the error that stopped it, or [Failed].
 */
sealed class ConnectionState {
  companion object {
    /** No state counters are kept: always null. */
    @JvmStatic
    fun getCounter(): IntArray? = null
  }
}

data object ConnectingState : ConnectionState()

data object ConnectedState : ConnectionState()

data object ClosedState : ConnectionState()

/** The connection failed with [error] before or while it was connected. */
data class Connecting(val error: Throwable) : ConnectionState()

data object Failed : ConnectionState()
