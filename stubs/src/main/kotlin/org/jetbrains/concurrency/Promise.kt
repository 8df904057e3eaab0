// Stand-in for the host IDE's promise: a value that is there now or later.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

class Promise<T>(internal val future: CompletableFuture<T>) {
  val isDone: Boolean get() = future.isDone
}
