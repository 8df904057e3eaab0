package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay

/** Runs [action] up to [attempts] times until it succeeds, waiting 1, [base], [base]² … seconds between tries. */
suspend fun <T> withExponentialRetry(base: Double, attempts: Int, action: suspend () -> T): T {
  var wait = 1.0
  repeat(attempts - 1) {
    try {
      return action()
    }
    catch (e: Exception) {
      if (e is kotlinx.coroutines.CancellationException) throw e
      delay((wait * 1000).toLong())
      wait *= base
    }
  }
  return action()
}
