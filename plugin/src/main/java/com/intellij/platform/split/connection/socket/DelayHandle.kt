package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.observable.protocol.buffered.Frame
import kotlin.time.Duration

/** The frame channel of a transport, whose frames can be held back by an artificial delay. */
interface DelayHandle {
  val isOpen: Boolean

  /** Holds each frame back by [delay] from now on. */
  fun setDelay(delay: Duration)

  fun send(frame: Frame)

  suspend fun receive(): Frame
}
