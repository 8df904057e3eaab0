package com.intellij.platform.split.connection.creators

import java.nio.ByteBuffer

/** The link of a new transport: it sends the binding message, or is dropped. */
interface TransportConnection {
  fun send(message: ByteBuffer)

  fun terminate()
}
