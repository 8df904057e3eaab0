package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.channels.Channel

/** A named channel of events. */
class EventChannel<T>(val name: String, private val channel: Channel<T>) {
  fun channel(): Channel<T> = channel
}
