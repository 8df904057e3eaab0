// Stand-in for the host IDE's promise: a value that is there now or later.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

class Promise<T>(internal val future: CompletableFuture<T>) {
  val isDone: Boolean get() = future.isDone

  /** Runs [handler] with the value once it is there. */
  fun onSuccess(handler: (T) -> Unit): Promise<T> = apply { future.thenAccept { handler(it) } }

  /** Runs [handler] with the error once the promise fails or is cancelled. */
  fun onError(handler: (Throwable) -> Unit): Promise<T> = apply {
    future.exceptionally { error -> handler(error); null }
  }
}
