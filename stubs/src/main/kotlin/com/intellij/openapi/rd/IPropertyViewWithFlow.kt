// Stand-in for the host IDE's property that can also be read as a coroutine flow.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.flow.Flow

interface IPropertyViewWithFlow<T> : IPropertyView<T> {
  /** The current value, then each new one. */
  fun asFlow(): Flow<T>
}
