package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.socket.DelayHandle

/** A transport that a [SessionClient] made: its link, its frame channel and its checks. */
interface TransportInfo {
  val name: String

  /** The message that binds this transport to the session. */
  val payload: ByteArray
  val connection: TransportConnection
  val channel: DelayHandle
  val delayHandle: DelayHandle

  /** Asks the other side whether the transport works. */
  suspend fun check(): Any

  /** Numbers the connect attempt that made this transport. */
  fun setAttempt(attempt: Int)

  companion object {
    /** Zeroes the attempt [counters]. */
    fun reset(counters: IntArray) = counters.fill(0)
  }
}
