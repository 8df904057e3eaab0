/*
 * Moves the executor's shared global retry timestamp to its next generation each time it is
 * invoked, while holding the executor's mutex.
 */
package com.jetbrains.rdserver.requests

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.sync.withLock

internal class BindWithModel2(private val executor: BackendAsyncRequestExecutor) {
    suspend operator fun invoke(lifetime: Lifetime, unit: Unit) {
        // The mutex keeps this read-and-replace of the shared timestamp from overlapping with
        // other coroutines that hold the same lock.
        executor.retryTimestampMutex.withLock {
            executor.globalRetryTimestamp = executor.globalRetryTimestamp.incrementGeneration()
        }
    }
}
