package com.intellij.platform.split.connection.transport.buffered.frames

import java.nio.ByteBuffer

/** A frame of the buffered channel transport; [getBuffer] is its encoding, a kind byte first. */
sealed class Frame(private val kind: Byte) {
  open fun getBuffer(): ByteBuffer = ByteBuffer.wrap(byteArrayOf(kind))

  internal companion object {
    const val HEARTBEAT: Byte = 0
    const val CLOSED: Byte = 1
  }
}

/** Keeps an idle transport alive; readers skip it. */
data object HeartbeatFrame : Frame(Frame.HEARTBEAT)

/** The other side closes the transport. */
data object Closed : Frame(Frame.CLOSED)
