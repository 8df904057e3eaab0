package com.intellij.platform.split.connection.observable.protocol.buffered

/** Makes the reliable connection's control frames. */
object FrameCodec {
  /** The frame that asks the other side for its confirmed number, telling it [confirmedNumber]. */
  fun createFrame(confirmedNumber: Int): Frame = RetryFrame(confirmedNumber)
}
