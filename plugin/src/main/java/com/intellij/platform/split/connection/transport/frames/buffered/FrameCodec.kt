package com.intellij.platform.split.connection.transport.frames.buffered

import java.nio.ByteBuffer

/** Frames the messages that bind a transport. */
object FrameCodec {
  /** [payload] behind its 4-byte length. */
  fun encode(payload: ByteArray): ByteBuffer = ByteBuffer.allocate(4 + payload.size).putInt(payload.size).put(payload).flip()
}
