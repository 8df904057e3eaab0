package com.jetbrains.thinclient.bootstrap

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The state of the client's current connection: how it is made and how long round trips take. */
class ConnectionSession {
  class ConnectionParameters(private val type: String) {
    fun connectionType(): String = type
  }

  /** Round-trip times in milliseconds: to the host directly, and through its UI thread. */
  class PingStatistics {
    val pingDirect: IProperty<Long> = Property(0L)
    val pingUiThread: IProperty<Long> = Property(0L)
  }

  @Volatile private var parameters = ConnectionParameters("none")
  private val statistics = PingStatistics()

  fun connectionParameters(): ConnectionParameters = parameters

  fun pingStatistics(): PingStatistics = statistics

  internal fun connectedBy(type: String) {
    parameters = ConnectionParameters(type)
  }
}
