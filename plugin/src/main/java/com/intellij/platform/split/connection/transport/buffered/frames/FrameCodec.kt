package com.intellij.platform.split.connection.transport.buffered.frames

import java.nio.ByteBuffer

/** Reads the frames of the buffered channel transport. */
object FrameCodec {
  /** The frame encoded in [buffer] (its kind byte first). */
  fun decode(buffer: ByteBuffer): Frame {
    require(buffer.hasRemaining()) { "An empty frame" }
    return when (val kind = buffer.get()) {
      Frame.HEARTBEAT -> HeartbeatFrame
      Frame.CLOSED -> Closed
      else -> throw IllegalArgumentException("Unknown frame kind $kind")
    }
  }
}
