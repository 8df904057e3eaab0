// Stand-in for the maker's lifetime framework: a lifetime runs its termination actions, last registered first,
// and terminates its nested lifetimes when it is terminated.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile internal var terminated: Boolean = false
    private set

  /** A scope whose coroutines are cancelled when this lifetime terminates. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  /** Registers [action] to run on termination, or runs it at once when already terminated. */
  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  /** Registers [action] to run on termination; answers false (and registers nothing) when already terminated. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (terminated) return false
    actions.add(action)
    true
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  /** Runs [opening] and registers [terminationAction] while alive; answers null without running anything otherwise. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (terminated) return null
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  /** Runs [opening] and registers [terminationAction]; throws a cancellation when this lifetime has already ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    if (terminated) throw kotlinx.coroutines.CancellationException("The lifetime has terminated")
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) {
      terminationAction()
      throw kotlinx.coroutines.CancellationException("The lifetime has terminated")
    }
    return result
  }

  internal fun terminateLifetime() {
    val toRun = synchronized(actions) {
      if (terminated) return
      terminated = true
      actions.toList().also { actions.clear() }
    }
    toRun.asReversed().forEach { it() }
  }

  companion object {
    /** The lifetime that never ends. */
    @JvmField
    val Eternal: Lifetime = Lifetime()

    val eternal: Lifetime get() = Eternal
  }
}
