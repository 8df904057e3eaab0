package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A named flow of events that its owner emits. */
class EventFlow<T>(val name: String, private val flow: MutableSharedFlow<T>) {
  fun flow(): Flow<T> = flow

  suspend fun emit(value: T) = flow.emit(value)
}
