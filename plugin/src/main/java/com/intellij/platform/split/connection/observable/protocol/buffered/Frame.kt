package com.intellij.platform.split.connection.observable.protocol.buffered

/** A frame of the reliable connection's protocol. */
sealed class Frame

/** Data numbered [number] in its sender's sequence; [confirmed] is the last number its sender received. */
class DataFrame(val number: Int, val confirmed: Int, val payload: ByteArray) : Frame() {
  val size: Int get() = payload.size

  override fun toString(): String = "DataFrame(number=$number, confirmed=$confirmed, size=$size)"
}

/** The answer to a [RetryFrame]: the last number the answering side received. */
data class ConfirmationFrame(val confirmedNumber: Int) : Frame()

/** Keeps an idle connection alive. */
data object HeartbeatFrame : Frame()

/** Asks the other side which data it received, telling it the last number received here. */
data class RetryFrame(val confirmedNumber: Int) : Frame()
