package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.observable.ConnectedState
import com.intellij.platform.split.connection.observable.ConnectingState
import com.intellij.platform.split.connection.observable.ObservableProperty
import com.intellij.platform.split.connection.socket.Transport2
import java.io.IOException
import java.util.concurrent.BlockingDeque

/** A stream over QUIC: bytes received and to send in queues, a wake-up queue for its thread, and its state. */
abstract class QuicStreamTransport : Transport2 {
  abstract fun getReceivedQueue(): BlockingDeque<ByteArray>

  abstract fun getToSendQueue(): BlockingDeque<ByteArray>

  abstract fun getWakeupQueue(): BlockingDeque<Boolean>

  abstract fun getConnected(): ObservableProperty
}

/** A QUIC connection was not established in time. */
class QuicTimeoutException(message: String) : IOException(message)

/** Whether [property] is connecting or connected. */
fun ObservableProperty.Companion.isActive(property: ObservableProperty): Boolean =
  property.value == ConnectingState || property.value == ConnectedState

fun ObservableProperty.Companion.isConnected(property: ObservableProperty): Boolean = property.value == ConnectedState
