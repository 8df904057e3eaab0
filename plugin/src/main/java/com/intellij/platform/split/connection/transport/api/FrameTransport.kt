package com.intellij.platform.split.connection.transport.api

import com.intellij.platform.split.connection.transport.buffered.frames.Closed
import com.intellij.platform.split.connection.transport.buffered.frames.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/** A transport of frames: written one by one, read by a reading loop and handed to subscribers. */
interface FrameTransport {
  fun writeFrame(frame: Frame)

  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)

  /** Hands the frames read so far and later on to the subscribers. */
  fun start()

  /** Waits for the closing frame, skipping heartbeats. */
  suspend fun readFrame(): Closed

  /** Starts the reading loop. */
  fun startReading()
}
