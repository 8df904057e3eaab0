package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.observable.ObservableProperty
import java.nio.channels.ByteChannel

/** A socket connection: its state in [connected] and its bytes through [byteChannel]. */
interface SocketConnectionApi {
  val name: String
  val connected: ObservableProperty
  val byteChannel: ByteChannel
}
