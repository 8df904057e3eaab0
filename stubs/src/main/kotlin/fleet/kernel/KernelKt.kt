// Stand-in for the maker's kernel helpers: the bound database, and waiting until the local clock reaches another.
@file:JvmName("KernelKt")
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

fun db(): DB = DbContext.current().impl

/** The clock that the local kernel has reached; the kernel's transactions advance it. */
val localClock: MutableStateFlow<CompressedVectorClock> = MutableStateFlow(CompressedVectorClock(emptyMap()))

/** Suspends until the local clock reaches this one; gives up after a while. */
suspend fun CompressedVectorClock.await() {
  try {
    withTimeout(30.seconds) { localClock.first { it.dominates(this@await) } }
  }
  catch (e: TimeoutCancellationException) {
    throw TimedOutWaitingForClockException(this)
  }
}
