// Stand-in for the maker's lifetime framework: the owner's handle of a lifetime, which terminates it.
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition() : Lifetime() {
  constructor(parent: Lifetime) : this() {
    if (!parent.onTerminationIfAlive { terminate() }) terminate()
  }

  val lifetime: Lifetime get() = this

  fun terminate() = terminateLifetime()

  /** Terminates this lifetime; it may be called while one of its own actions runs. */
  fun terminate(supportsTerminationUnderExecuting: Boolean) = terminateLifetime()
}
