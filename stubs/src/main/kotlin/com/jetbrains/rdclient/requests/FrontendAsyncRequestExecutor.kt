// Stand-in for the host IDE's queue of the client's requests to its host: numbers each queued request.
package com.jetbrains.rdclient.requests

import com.jetbrains.rdclient.client.FrontendSession
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicLong

class FrontendAsyncRequestExecutor private constructor() {
  private val lastQueued = AtomicLong(-1)

  /** Queues a request and answers its number. */
  fun queueRequest(): Long = lastQueued.incrementAndGet()

  /** The number of the last queued request, or -1 before the first. */
  fun getLastQueuedRequest(): Long = lastQueued.get()

  companion object {
    private val executors = WeakHashMap<FrontendSession, FrontendAsyncRequestExecutor>()

    fun getInstance(session: FrontendSession): FrontendAsyncRequestExecutor =
      synchronized(executors) { executors.getOrPut(session) { FrontendAsyncRequestExecutor() } }
  }
}
