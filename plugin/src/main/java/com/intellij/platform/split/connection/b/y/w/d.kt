package com.intellij.platform.split.connection.b.y.w

/** Connection timing settings: [y] is how long one connection attempt may take, in milliseconds. */
class d private constructor(private val attemptTimeoutMillis: Long) {
  fun y(): Long = attemptTimeoutMillis

  companion object {
    private val current = d(30_000)

    fun H(): d = current
  }
}
