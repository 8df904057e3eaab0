package com.jetbrains.thinclient.bootstrap.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The client's connection state, that the connection code updates and the UI reads. */
class ConnectionStates private constructor() {
  private val state = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)

  val flow: StateFlow<ConnectionStateKind> get() = state

  fun update(kind: ConnectionStateKind) {
    state.value = kind
  }

  fun current(): Snapshot = Snapshot(state.value)

  class Snapshot(private val kind: ConnectionStateKind) {
    fun connection(): ConnectionState = ConnectionState(kind)
  }

  class ConnectionState(private val kind: ConnectionStateKind) {
    fun y(): ConnectionStateKind = kind
  }

  companion object {
    val tracker: ConnectionStates = ConnectionStates()

    val instance: ConnectionStates get() = tracker
  }
}
