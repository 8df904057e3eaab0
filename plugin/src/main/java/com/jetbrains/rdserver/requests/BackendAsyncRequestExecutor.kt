package com.jetbrains.rdserver.requests

import kotlinx.coroutines.sync.Mutex

/** Runs a client's asynchronous requests; a rebinding with the model starts a new retry generation. */
class BackendAsyncRequestExecutor {
  val retryTimestampMutex: Mutex = Mutex()

  var globalRetryTimestamp: RetryTimestamp = RetryTimestamp(0)
}

/** The generation of retries that a request was started in. */
data class RetryTimestamp(val generation: Long) {
  fun incrementGeneration(): RetryTimestamp = RetryTimestamp(generation + 1)
}
