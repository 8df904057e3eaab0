// Stand-in for the maker's protocol framework: the pending answer of a call, set once by the side that answers.
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.CompletableDeferred

class RdTask<T> {
  private val answer = CompletableDeferred<T>()

  fun set(value: T) {
    answer.complete(value)
  }

  suspend fun await(): T = answer.await()
}
