package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Suspends until the outer buffered flow emits its first matching value.
 */
internal class FirstFlowCollector(
  private val outer: ConnectionConstants,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    outer.bufferedFlow.filter { it }.first()
  }
}
